package com.fenrivik.mp3ringtone.codec;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Indexes the AAC frames of an .m4a file (the samples of its MP4 sound track) or of an .aac file
 * (ADTS: each frame after its own header). A frame's level is its largest scalefactor: the step
 * size of its loudest band, read from the first channel's raw data.
 */
public final class AacCodec extends FrameCodec {

	private static final int[] sampleRates = {96000, 88200, 64000, 48000, 44100, 32000, 24000,
		22050, 16000, 12000, 11025, 8000, 7350};

	/**
	 * The scalefactor Huffman code is canonical: the number of codes of each length from 1 to 19
	 * bits, and the values (a change of value + 60) in code order.
	 */
	private static final byte[] scalefactorCounts = {1, 0, 1, 3, 2, 4, 3, 5, 4, 6, 6, 6, 5, 8, 4,
		7, 3, 7, 46};
	private static final byte[] scalefactorValues = {60, 59, 61, 58, 62, 57, 63, 56, 64, 55, 65,
		66, 54, 67, 53, 68, 52, 69, 51, 70, 50, 49, 71, 72, 48, 73, 47, 74, 46, 76, 75, 77, 78, 45,
		43, 44, 79, 42, 41, 80, 40, 81, 39, 82, 38, 83, 37, 35, 85, 33, 36, 34, 84, 32, 87, 89, 30,
		31, 86, 29, 26, 27, 28, 24, 88, 25, 22, 23, 90, 21, 19, 3, 1, 2, 0, 98, 99, 100, 101, 102,
		117, 97, 91, 92, 93, 94, 95, 96, 104, 111, 112, 113, 114, 115, 116, 110, 105, 106, 107,
		108, 109, 118, 6, 8, 9, 10, 5, 103, 120, 119, 4, 7, 15, 16, 18, 20, 17, 11, 12, 14, 13};

	/**
	 * The frame being read: start and length mark its raw data, after any ADTS header.
	 */
	private final SampleBuffer sample = new SampleBuffer(this);
	private int bit;
	private int limit;

	@Override
	public String getFormatName() {
		return "AAC";
	}

	@Override
	public void scanFrames(File file) throws IOException {
		super.scanFrames(file);
		RandomAccessFile in = new RandomAccessFile(file, "r");
		if (file.getName().toLowerCase().endsWith(".aac")) {
			samplesPerFrame = 1024;
			long length = in.length();
			int offset = 0;
			while (offset + 7 <= length) {
				read(in, offset, 7);
				byte[] header = sample.data;
				int size = (header[3] & 3) << 11 | (header[4] & 0xFF) << 3 | (header[5] & 0xFF) >> 5;
				// Skips a byte that does not start a frame, and stops at a cut-off last frame.
				if ((header[0] & 0xFF) != 0xFF || (header[1] & 0xF0) != 0xF0 || size < 7) {
					offset++;
					continue;
				}
				if (offset + size > length) {
					break;
				}
				sampleRate = sampleRates[header[2] >> 2 & 15];
				// Without the protection-absent bit, a 2-byte CRC follows the 7-byte header.
				int start = (header[1] & 1) == 1 ? 7 : 9;
				read(in, offset, size);
				sample.start = start;
				sample.length = size - start;
				if (!addFrame(offset, size, level())) {
					break;
				}
				offset += size;
			}
		} else {
			readMp4();
			sampleRate = timescale;
			samplesPerFrame = sampleDelta;
			for (int i = 0; i < sampleSizes.length; i++) {
				read(in, sampleOffsets[i], sampleSizes[i]);
				if (!addFrame(sampleOffsets[i], sampleSizes[i], level())) {
					break;
				}
			}
		}
		in.close();
	}

	private void read(RandomAccessFile in, int offset, int size) throws IOException {
		if (sample.data == null || sample.data.length < size) {
			sample.data = new byte[size];
		}
		in.seek(offset);
		in.readFully(sample.data, 0, size);
		sample.start = 0;
		sample.length = size;
	}

	/**
	 * Reads the first channel element of the raw data block up to its scalefactors, and returns
	 * the largest scalefactor of its coded bands (0 for a frame without any).
	 */
	private int level() {
		bit = sample.start * 8;
		limit = (sample.start + sample.length) * 8;
		int element = bits(3);
		// Skips fill elements.
		while (element == 6) {
			int count = bits(4);
			if (count == 15) {
				count += bits(8) - 1;
			}
			bit += 8 * count;
			element = bits(3);
		}
		// Single channel, channel pair and LFE elements, each after its 4-bit tag; the others
		// carry no level.
		if (element > 3 || element == 2) {
			return 0;
		}
		bits(4);
		boolean commonWindow = element == 1 && bits(1) == 1;
		int scalefactor = commonWindow ? 0 : bits(8);
		// ics_info: an eight short window sequence has 4 bits of max_sfb and window groups.
		bits(1);
		boolean eightShort = bits(2) == 2;
		bits(1);
		int maxSfb;
		int groups = 1;
		if (eightShort) {
			maxSfb = bits(4);
			groups += Integer.bitCount(bits(7));
		} else {
			maxSfb = bits(6);
			bits(1);
		}
		if (commonWindow) {
			if (bits(2) == 1) {
				bit += groups * maxSfb;
			}
			scalefactor = bits(8);
		}
		// Section data: a codebook for each band of each group.
		int[] codebooks = new int[groups * maxSfb];
		int lengthBits = eightShort ? 3 : 5;
		for (int band = 0; band < codebooks.length && bit < limit;) {
			int codebook = bits(4);
			int end = band;
			int length;
			do {
				length = bits(lengthBits);
				end += length;
			} while (length == (1 << lengthBits) - 1);
			while (band < end && band < codebooks.length) {
				codebooks[band++] = codebook;
			}
		}
		// Scalefactors start at global_gain and change by Huffman-coded steps. Noise (13) and
		// intensity (14, 15) bands code their own values, the first noise value in 9 plain bits.
		int level = 0;
		boolean noise = false;
		for (int codebook : codebooks) {
			if (codebook == 13 && !noise) {
				noise = true;
				bits(9);
			} else if (codebook >= 13) {
				scalefactorChange();
			} else if (codebook > 0) {
				scalefactor += scalefactorChange();
				level = Math.max(level, scalefactor);
			}
		}
		return level;
	}

	private int scalefactorChange() {
		int code = 0;
		int first = 0;
		int index = 0;
		for (byte count : scalefactorCounts) {
			code |= bits(1);
			if (code - first < count) {
				return scalefactorValues[index + code - first] - 60;
			}
			index += count;
			first = (first + count) << 1;
			code <<= 1;
		}
		return 0;
	}

	/**
	 * Reads n bits at the cursor; past the raw data they read as 0.
	 */
	private int bits(int n) {
		int value = 0;
		for (int i = 0; i < n; i++, bit++) {
			value <<= 1;
			if (bit < limit) {
				value |= sample.data[bit >> 3] >> (7 - (bit & 7)) & 1;
			}
		}
		return value;
	}
}
