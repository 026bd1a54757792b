package com.fenrivik.mp3ringtone.codec;

import com.fenrivik.mp3ringtone.PrefDefaults;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The base of every codec: it indexes a file's frames, gives one level per frame for the waveform,
 * and writes a range of frames back as a file of the same kind.
 */
public abstract class AudioCodec {

	private static final CodecFactory[] factories = {
		Mp3Codec.factory(), new AacFactory(), new AmrFactory() };

	protected File sourceFile;
	protected ProgressListener listener;

	/**
	 * Returns the extensions of every codec.
	 */
	public static String[] getExtensions() {
		List<String> extensions = new ArrayList<String>();
		for (CodecFactory factory : factories) {
			for (String extension : factory.getExtensions()) {
				extensions.add(extension);
			}
		}
		return extensions.toArray(new String[extensions.size()]);
	}

	/**
	 * Creates the codec for the file's extension and scans the file.
	 */
	public static AudioCodec open(String path, ProgressListener listener)
			throws IOException {
		File file = new File(path);
		String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
		for (CodecFactory factory : factories) {
			for (String known : factory.getExtensions()) {
				if (known.equals(extension)) {
					AudioCodec codec = factory.createCodec();
					codec.listener = listener;
					codec.scanFrames(file);
					if (codec.getFrameCount() == 0) {
						throw new IOException("No audio frames: " + path);
					}
					return codec;
				}
			}
		}
		throw new IOException("Unsupported file type: " + path);
	}

	public void scanFrames(File file) throws IOException {
		sourceFile = file;
	}

	public abstract int getFrameCount();

	public abstract int getSamplesPerFrame();

	public abstract int[] getFrameLevels();

	public abstract int getAverageFrameSize();

	public abstract int getSampleRate();

	public abstract String getFormatName();

	public boolean isModified() {
		return false;
	}

	public abstract int frameOffset(int frameIndex);

	public abstract void writeRange(File file, int startFrame, int numFrames)
			throws IOException;

	/**
	 * Only MP3 applies fades and gain; the other codecs write the frames unchanged.
	 */
	public void writeWithFade(File file, int startFrame, int numFrames)
			throws IOException {
		writeRange(file, startFrame, numFrames);
	}

	/**
	 * Cut, copy and paste are MP3 only. A cut keeps all but the range in the file and puts the range
	 * in the clip file.
	 */
	public int writeSplice(File file, int startFrame, int endFrame, int numFrames)
			throws IOException {
		return PrefDefaults.RESULT_UNSUPPORTED;
	}

	/**
	 * Copies the range to the clip file.
	 */
	public int writeSegment(int fromFrame, int toFrame) throws IOException {
		return PrefDefaults.RESULT_UNSUPPORTED;
	}

	/**
	 * Pastes the clip at a frame.
	 */
	public int writeMerged(File file, int startFrame, int endFrame)
			throws IOException {
		return PrefDefaults.RESULT_UNSUPPORTED;
	}

	public final boolean isMp3() {
		return "MP3".equals(getFormatName());
	}

	/**
	 * The length in frames.
	 */
	public final int getDuration() {
		return getFrameCount();
	}

	public final void saveSegment(File file, int startFrame, int numFrames)
			throws IOException {
		writeRange(file, startFrame, numFrames);
	}

	public final void saveMp3Segment(File file, int startFrame, int numFrames)
			throws IOException {
		if (isModified()) {
			writeWithFade(file, startFrame, numFrames);
		} else {
			writeRange(file, startFrame, numFrames);
		}
	}
}
