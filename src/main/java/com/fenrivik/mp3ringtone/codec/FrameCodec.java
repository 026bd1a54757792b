package com.fenrivik.mp3ringtone.codec;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * What AacCodec and AmrCodec share: the table of frames with one level each, the copying of a
 * range of frames, and the MP4 container (.m4a, .3gp) that holds their frames as samples.
 */
abstract class FrameCodec extends AudioCodec {

	int frameCount;
	int[] frameOffsets = new int[64];
	int[] frameSizes = new int[64];
	int[] frameLevels = new int[64];
	int sampleRate;
	int samplesPerFrame;

	/**
	 * Written before the frames of a file without a container.
	 */
	String rawHeader = "";

	/**
	 * The sound track of an MP4 file: its ftyp and stsd boxes, kept for the rebuilt file, the
	 * timescale, the duration of one sample in it, and where each sample is.
	 */
	byte[] ftyp;
	byte[] stsd;
	int timescale;
	int sampleDelta;
	int[] sampleOffsets;
	int[] sampleSizes;
	private int[] chunkOffsets;
	private int[] chunkRuns;
	private boolean sound;

	/**
	 * Adds a frame and reports progress. Returns false when the listener stops the scan.
	 */
	final boolean addFrame(int offset, int size, int level) {
		if (frameCount == frameOffsets.length) {
			frameOffsets = Arrays.copyOf(frameOffsets, frameCount * 2);
			frameSizes = Arrays.copyOf(frameSizes, frameCount * 2);
			frameLevels = Arrays.copyOf(frameLevels, frameCount * 2);
		}
		frameOffsets[frameCount] = offset;
		frameSizes[frameCount] = size;
		frameLevels[frameCount++] = level;
		return listener == null || listener.onProgress(offset * 1.0 / sourceFile.length());
	}

	@Override
	public final int getFrameCount() {
		return frameCount;
	}

	@Override
	public final int getSamplesPerFrame() {
		return samplesPerFrame;
	}

	@Override
	public final int[] getFrameLevels() {
		return frameLevels;
	}

	/**
	 * Returns the average bitrate in kbps, as Mp3Codec does.
	 */
	@Override
	public final int getAverageFrameSize() {
		long bytes = 0;
		for (int i = 0; i < frameCount; i++) {
			bytes += frameSizes[i];
		}
		return frameCount == 0 ? 0 : (int) (bytes * 8 * sampleRate / (1000L * frameCount * samplesPerFrame));
	}

	@Override
	public final int getSampleRate() {
		return sampleRate;
	}

	@Override
	public final int frameOffset(int frameIndex) {
		if (frameIndex >= frameCount) {
			return (int) sourceFile.length();
		}
		return frameOffsets[frameIndex];
	}

	/**
	 * Writes the frames as a file of the source's kind: raw frames after rawHeader, or an MP4 file
	 * with a rebuilt container that holds each frame as one sample.
	 */
	@Override
	public final void writeRange(File file, int startFrame, int numFrames) throws IOException {
		DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
		if (stsd == null) {
			out.writeBytes(rawHeader);
		} else {
			int[] sizes = Arrays.copyOfRange(frameSizes, startFrame, startFrame + numFrames);
			int length = 8;
			for (int size : sizes) {
				length += size;
			}
			// The moov box comes first, so the one chunk starts right after the mdat header.
			int moovLength = moov(sizes, 0).length;
			out.write(ftyp);
			out.write(moov(sizes, ftyp.length + moovLength + 8));
			out.writeInt(length);
			out.writeBytes("mdat");
		}
		RandomAccessFile in = new RandomAccessFile(sourceFile, "r");
		for (int i = startFrame; i < startFrame + numFrames; i++) {
			byte[] frame = new byte[frameSizes[i]];
			in.seek(frameOffsets[i]);
			in.readFully(frame);
			out.write(frame);
		}
		in.close();
		out.close();
	}

	/**
	 * Reads the sample table of the first sound track of an MP4 source.
	 */
	final void readMp4() throws IOException {
		RandomAccessFile in = new RandomAccessFile(sourceFile, "r");
		long position = 0;
		while (position + 8 <= in.length()) {
			byte[] header = new byte[8];
			in.seek(position);
			in.readFully(header);
			long size = readInt(header, 0) & 0xFFFFFFFFL;
			String type = new String(header, 4, 4);
			if (size == 0) {
				size = in.length() - position;
			}
			if (type.equals("ftyp") || type.equals("moov")) {
				byte[] box = new byte[(int) size];
				in.seek(position);
				in.readFully(box);
				if (type.equals("ftyp")) {
					ftyp = box;
				} else {
					walk(box, 8, box.length);
				}
			}
			position += size;
		}
		in.close();
		if (stsd == null || ftyp == null) {
			throw new IOException("No sound track: " + sourceFile);
		}
		// stsc gives runs of chunks with the same number of samples: first chunk (from 1), count.
		sampleOffsets = new int[sampleSizes.length];
		int sample = 0;
		for (int chunk = 0; chunk < chunkOffsets.length; chunk++) {
			int perChunk = 0;
			for (int run = 0; run < chunkRuns.length; run += 2) {
				if (chunkRuns[run] <= chunk + 1) {
					perChunk = chunkRuns[run + 1];
				}
			}
			int offset = chunkOffsets[chunk];
			for (int i = 0; i < perChunk && sample < sampleSizes.length; i++) {
				sampleOffsets[sample] = offset;
				offset += sampleSizes[sample++];
			}
		}
	}

	private void walk(byte[] box, int position, int end) {
		while (position + 8 <= end) {
			int size = readInt(box, position);
			String type = new String(box, position + 4, 4);
			// Full boxes: version and flags, then the fields.
			int data = position + 12;
			if (type.equals("trak")) {
				if (stsd == null) {
					walk(box, position + 8, position + size);
					if (!sound) {
						stsd = null;
					}
				}
			} else if (type.equals("mdia") || type.equals("minf") || type.equals("stbl")) {
				walk(box, position + 8, position + size);
			} else if (type.equals("hdlr")) {
				sound = new String(box, data + 4, 4).equals("soun");
			} else if (type.equals("mdhd")) {
				timescale = readInt(box, data + 8);
			} else if (type.equals("stts")) {
				sampleDelta = readInt(box, data + 8);
			} else if (type.equals("stsd")) {
				stsd = Arrays.copyOfRange(box, position, position + size);
			} else if (type.equals("stsz")) {
				sampleSizes = new int[readInt(box, data + 4)];
				for (int i = 0; i < sampleSizes.length; i++) {
					int fixed = readInt(box, data);
					sampleSizes[i] = fixed != 0 ? fixed : readInt(box, data + 8 + 4 * i);
				}
			} else if (type.equals("stco")) {
				chunkOffsets = new int[readInt(box, data)];
				for (int i = 0; i < chunkOffsets.length; i++) {
					chunkOffsets[i] = readInt(box, data + 4 * (i + 1));
				}
			} else if (type.equals("stsc")) {
				chunkRuns = new int[readInt(box, data) * 2];
				for (int i = 0; i < chunkRuns.length; i++) {
					chunkRuns[i] = readInt(box, data + 4 + 12 * (i / 2) + 4 * (i % 2));
				}
			}
			position += Math.max(size, 8);
		}
	}

	/**
	 * A minimal moov box for one sound track whose samples all sit in one chunk at dataOffset.
	 */
	private byte[] moov(int[] sizes, int dataOffset) {
		int count = sizes.length;
		int duration = count * sampleDelta;
		return box("moov",
				box("mvhd", ints(0, 0, 0, timescale, duration, 0x10000, 0x1000000, 0, 0,
						0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000, 0, 0, 0, 0, 0, 0, 2)),
				box("trak",
						box("tkhd", ints(3, 0, 0, 1, 0, duration, 0, 0, 0, 0x1000000,
								0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000, 0, 0)),
						box("mdia",
								box("mdhd", ints(0, 0, 0, timescale, duration, 0x55C40000)),
								box("hdlr", ints(0, 0, 0x736F756E, 0, 0, 0, 0)),
								box("minf",
										box("smhd", ints(0, 0)),
										box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))),
										box("stbl", stsd,
												box("stts", ints(0, 1, count, sampleDelta)),
												box("stsc", ints(0, 1, 1, count, 1)),
												box("stsz", ints(0, 0, count), ints(sizes)),
												box("stco", ints(0, 1, dataOffset)))))));
	}

	private static byte[] box(String type, byte[]... parts) {
		int length = 8;
		for (byte[] part : parts) {
			length += part.length;
		}
		ByteBuffer box = ByteBuffer.allocate(length).putInt(length).put(type.getBytes());
		for (byte[] part : parts) {
			box.put(part);
		}
		return box.array();
	}

	private static byte[] ints(int... values) {
		ByteBuffer bytes = ByteBuffer.allocate(values.length * 4);
		for (int value : values) {
			bytes.putInt(value);
		}
		return bytes.array();
	}

	private static int readInt(byte[] bytes, int position) {
		return ByteBuffer.wrap(bytes).getInt(position);
	}
}
