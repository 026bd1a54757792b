package com.fenrivik.mp3ringtone.codec;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Indexes the AMR-NB frames of an .amr file (after its "#!AMR\n" header) or of a .3gp/.3gpp file
 * (inside the samples of its MP4 sound track). Each frame is 20 ms: a header byte whose frame type
 * gives the size, then the speech bits.
 */
public final class AmrCodec extends FrameCodec {

	/**
	 * Speech bytes after the header byte, by frame type: the eight modes, comfort noise, then
	 * frames without speech.
	 */
	private static final int[] speechBytes = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};

	/**
	 * In a 12.2 kbit/s frame (type 7) each subframe has a 5-bit fixed-codebook gain index. Its bits,
	 * most significant first, sit at these bit positions of the speech bits, the same bit of all
	 * four subframes in a row.
	 */
	private static final int[] gainBits = {59, 63, 67, 92, 104};

	@Override
	public String getFormatName() {
		return "AMR";
	}

	@Override
	public void scanFrames(File file) throws IOException {
		super.scanFrames(file);
		sampleRate = 8000;
		samplesPerFrame = 160;
		RandomAccessFile in = new RandomAccessFile(file, "r");
		byte[] data = new byte[(int) in.length()];
		in.readFully(data);
		in.close();
		if (file.getName().toLowerCase().endsWith(".amr")) {
			rawHeader = "#!AMR\n";
			if (!new String(data, 0, Math.min(data.length, rawHeader.length())).equals(rawHeader)) {
				throw new IOException("No AMR header: " + file);
			}
			scan(data, rawHeader.length(), data.length);
		} else {
			readMp4();
			// Each frame becomes one sample in a rebuilt file.
			sampleDelta = timescale / 50;
			for (int i = 0; i < sampleSizes.length; i++) {
				if (!scan(data, sampleOffsets[i], sampleOffsets[i] + sampleSizes[i])) {
					break;
				}
			}
		}
	}

	private boolean scan(byte[] data, int offset, int end) {
		while (offset < end) {
			int type = data[offset] >> 3 & 15;
			int size = 1 + speechBytes[type];
			if (offset + size > data.length) {
				break;
			}
			if (!addFrame(offset, size, type == 7 ? level(data, offset + 1) : 0)) {
				return false;
			}
			offset += size;
		}
		return true;
	}

	/**
	 * The sum of the four fixed-codebook gain indexes, which rises with the loudness.
	 */
	private static int level(byte[] data, int speech) {
		int level = 0;
		for (int i = 0; i < 20; i++) {
			int bit = gainBits[i / 4] + i % 4;
			level += (data[speech + bit / 8] >> (7 - bit % 8) & 1) << (4 - i / 4);
		}
		return level;
	}
}
