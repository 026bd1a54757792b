/*
 * Scans an MP3 file for frame headers, recording each frame's byte offset, size and an 8-bit value
 * taken from inside the frame, then copies frames by index into new files. scanFrames must run
 * first, because every write method reads the frameOffsets and frameSizes arrays it fills.
 * writeWithFade edits that 8-bit field in place through the shared buffer, bitOffset and
 * bytePosition, applying fade and gain settings read from static PrefDefaults fields. writeSplice
 * and writeSegment put cut frames into a fixed temporary file in PrefDefaults.outputDir, which
 * writeMerged rescans and inserts into a copy of the source.
 */
package com.fenrivik.mp3ringtone.codec;

import com.fenrivik.mp3ringtone.PrefDefaults;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Mp3Codec extends AudioCodec {
	
    /**
     * Returns a factory that creates Mp3Codec instances.
     */
    public static CodecFactory factory() {
    	return new Mp3Factory();
    }
    
    private int frameCount;
    private int samplesPerFrame;
    /**
     * Parallel arrays indexed by frame number; entries at and past frameCount are unused.
     */
    private int[] frameOffsets;
    private int[] frameSizes;
    /**
     * Per-frame 8-bit value assembled in scanFrames from bits in bytes 7 to 10 of the frame,
     * depending on version and channel mode.
     */
    private int[] frameFlags;
    /**
     * Allocated length of the three arrays; scanFrames grows them when frameCount reaches it.
     */
    private int capacity;
    /**
     * Sum of bitrate table values in kbps; dividing by frameCount gives averageFrameSize, which
     * therefore holds an average bitrate in kbps rather than a byte count.
     */
    private int bitrateSum;
    /**
     * Smallest and largest frame values seen during the scan, starting from 255 and 0 so the first
     * frame sets both.
     */
    private int minFrameFlag;
    private int maxFrameFlag;
    /**
     * Source file length in bytes, cast to int; frameOffset returns it for indexes at or past
     * frameCount.
     */
    private int fileLength;
    /**
     * Taken from the last header scanned: 1 for single-channel mode, otherwise 2.
     */
    private int channelCount;
    /**
     * Sample rate of the last accepted header.
     */
    private int sampleRate;
    private int averageFrameSize;
    
    /**
     * Returns the number of frames found in the file.
     */
    @Override
    public final int getFrameCount() {
        return frameCount;
    }

    /**
     * Returns the number of samples per frame.
     */
    @Override
    public final int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    /**
     * Returns the per-frame gain values read from the frame headers.
     */
    @Override
    public final int[] getFrameLevels() {
        // Returns the live array, whose length is capacity rather than frameCount, so callers
        // should read only the first frameCount entries.
        return frameFlags;
    }

    /**
     * Returns the average bitrate of the scanned frames.
     */
    @Override
    public final int getAverageFrameSize() {
        return averageFrameSize;
    }

    /**
     * Returns the filetype's sample rate in samples per second, or 0 if not applicable.
     */
    @Override
    public final int getSampleRate() {
        return sampleRate;
    }

    @Override
    public final String getFormatName() {
        return "MP3";
    }

    @Override
    public final boolean isModified() {
        // Any nonzero fade index or a gain away from the centre counts as a modification; these
        // are the same static fields ApplyClickListener sets.
        return PrefDefaults.fadeIn > 0 || PrefDefaults.fadeOut > 0 ||
                PrefDefaults.gainOffset != PrefDefaults.gainCenter;
    }

    /**
     * Returns the offset in bytes where a frame begins, or the file length
     * if the frameIndex is past the last frame.
     */
    @Override
    public final int frameOffset(int frameIndex) {
    	// Index 0 and negatives map to byte 0 rather than frameOffsets[0], so any bytes before the
    	// first header count as part of the first frame.
    	if (frameIndex <= 0) {
        	return 0;
        }
        if (frameIndex >= frameCount) {
        	return fileLength;
        }
        return frameOffsets[frameIndex];
    }

    @Override
    public final void scanFrames(File file) throws IOException {
        // sourceFile and listener used below are inherited fields.
        super.scanFrames(file);
        frameCount = 0;
        // Room for 64 frames to begin with; the arrays grow further down when full.
        capacity = 64;
        frameOffsets = new int[capacity];
        frameSizes = new int[capacity];
        frameFlags = new int[capacity];
        bitrateSum = 0;
        minFrameFlag = 255;
        maxFrameFlag = 0;
        fileLength = (int)sourceFile.length();
        FileInputStream stream = new FileInputStream(sourceFile);
        int position = 0;
        int used = 0;
        // A 12-byte window holds the 4-byte header plus the later bytes, up to index 10, from
        // which the frame value is taken.
        byte[] bytes = new byte[12];
        // Stops once 12 or fewer bytes remain past position, so a header starting in the last 12
        // bytes is not recorded.
        while (position < fileLength - 12) {
            // Loops because read may return fewer bytes than requested.
            while (used < 12) {
            	used += stream.read(bytes, used, 12 - used);
            }
            int i = 0;
            // Finds the first 0xFF sync byte in the window; i ends at 12 when there is none.
            while (i < 12) {
            	if (bytes[i] == (byte)0xFF) {
                    break;
                }
            	i++;
            }
            if (listener != null) {
                // Reports progress as the fraction of bytes passed; a false return from the
                // listener ends the scan, keeping the frames found so far.
                double fractionComplete = position * 1.0 / fileLength;
                if (!listener.onProgress(fractionComplete)) {
                    break;
                }
            }
            // Shifts out the bytes before the first 0xFF and keeps the rest, so only i new bytes
            // are read next.
            if (i > 0) {
                for (int j = 0; j < 12 - i; j++) {
                	bytes[j] = bytes[i + j];
                }
                // When i is 12 the shift copies nothing, used becomes 0 and the whole window is
                // refilled from the next 12 bytes.
                position += i;
                used = 12 - i;
                continue;
            }
            // The second header byte tells MPEG-1 from MPEG-2
            int version;
            if ((bytes[1] == (byte)0xFA) ||
                (bytes[1] == (byte)0xFB)) {
                version = 1;
            } else if ((bytes[1] == (byte)0xF2) ||
                       (bytes[1] == (byte)0xF3)) {
                version = 2;
            } else {
                // Not a recognised second byte: drop one byte and look for sync again from the
                // next position.
                for (int j = 0; j < 11; j++) {
                	bytes[j] = bytes[1 + j];
                }
                position++;
                used = 11;
                continue;
            }
            // Bits 2 and 1 of the second byte select the layer; for 0xFB, 0xFB & 7 is 3 and
            // shifting right gives 1, so layer 3, and each of the four second bytes accepted above
            // gives layer 3.
            int layerBits = (bytes[1] & ((1 << 3) - 1)) >> 1;
            int layer;
            if (layerBits == 0x01) {
                layer = 3;
            } else if (layerBits == 0x02) {
                layer = 2;
            } else if (layerBits == 0x03) {
                layer = 1;
            } else {
            	layer = 0;
            }
            int bitRate;
            int sRate;
            if (version == 1) {
            	// The high nibble of the third byte indexes the bitrate table in kbps and the next
            	// two bits the sample rate table; 0x90 gives index 9, 128 kbps, and index 0, 44100
            	// Hz for MPEG-1.
            	bitRate = mpeg1Bitrates[(bytes[2] & 0xF0) >> 4];
            	sRate = mpeg1SampleRates[(bytes[2] & 0x0C) >> 2];
            } else {
            	bitRate = mpeg2Bitrates[(bytes[2] & 0xF0) >> 4];
            	sRate = mpeg2SampleRates[(bytes[2] & 0x0C) >> 2];
            }
            // Bitrate indexes 0 and 15 and sample rate index 3 hold 0, so such a header is
            // rejected and the search moves on two bytes.
            if (bitRate == 0 || sRate == 0) {
                for (int j = 0; j < 10; j++) {
                	bytes[j] = bytes[2 + j];
                }
                position += 2;
                used = 10;
                continue;
            }
            sampleRate = sRate;
            // Bit 1 of the third byte is the padding flag, adding one byte to the frame size.
            int padding = (bytes[2] & ((1 << 2) - 1)) >> 1;
            int frameSize = 0;
            if (version == 1) {
                if (layer == 1) {
                    samplesPerFrame = 384;
                    frameSize = 4 * 12 * bitRate * 1000 / sRate + padding;
                } else if (layer == 2 || layer == 3) {
                    samplesPerFrame = 1152;
                    // For example 128 kbps at 44100 Hz gives 144 * 128000 / 44100 = 417 bytes
                    // after integer division, 418 with padding.
                    frameSize = 144 * bitRate * 1000 / sRate + padding;
                }
            } else {
                if (layer == 1) {
                    samplesPerFrame = 192;
                    frameSize = 4 * 6 * bitRate * 1000 / sRate + padding;
                } else if (layer == 2 || layer == 3) {
                    samplesPerFrame = 576;
                    frameSize = 72 * bitRate * 1000 / sRate + padding;
                }
            }
            int flag;
            // The top two bits of the fourth byte are the channel mode; 0xC0 marks a single
            // channel.
            int mode = bytes[3] & 0xc0;
            if (mode == 0xc0) {
            	channelCount = 1;
                if (version == 1) {
                    // MPEG-1 mono: the low bit of byte 8 followed by the top seven bits of byte 9.
                    flag = ((bytes[8] & ((1 << 1) - 1)) << 7) +
                        ((bytes[9] & ((1 << 8) - (1 << 1))) >> 1);
                } else {
                    // MPEG-2 mono: the low two bits of byte 7 followed by the top six bits of byte
                    // 8.
                    flag = (((bytes[7] & ((1 << 2) - 1)) << 6) +
                            ((bytes[8] & ((1 << 8) - (1 << 2))) >> 2));
                }
            } else {
            	channelCount = 2;
                if (version == 1) {
                    // Two-channel MPEG-1: the low seven bits of byte 9 followed by the top bit of
                    // byte 10.
                    flag = (((bytes[9] & ((1 << 7) - 1)) << 1) +
                            ((bytes[10] & ((1 << 8) - (1 << 7))) >> 7));
                } else {
                	// Two-channel MPEG-2 frames get 0.
                	flag = 0;
                }
            }
            bitrateSum += bitRate;
            frameOffsets[frameCount] = position;
            frameSizes[frameCount] = frameSize;
            frameFlags[frameCount] = flag;
            if (flag < minFrameFlag) {
            	minFrameFlag = flag;
            }
            if (flag > maxFrameFlag) {
            	maxFrameFlag = flag;
            }
            frameCount++;
            if (frameCount == capacity) {
            	averageFrameSize = bitrateSum / frameCount;
                // Estimates the total frame count from the average bitrate, with 10% extra, but
                // never less than double; e.g. a 4,000,000-byte file at 128 kbps and 44100 Hz
                // gives 31250 * 44100 / 144000 = 9570, then 10527 frames.
                int newCapacity = fileLength / averageFrameSize * sRate / 144000 * 11 / 10;
                if (newCapacity < capacity * 2) {
                	newCapacity = capacity * 2;
                }
                int[] newOffsets = new int[newCapacity];
                int[] newSizes = new int[newCapacity];
                int[] newFlags = new int[newCapacity];
                for (int j = 0; j < frameCount; j++) {
                    newOffsets[j] = frameOffsets[j];
                    newSizes[j] = frameSizes[j];
                    newFlags[j] = frameFlags[j];
                }
                frameOffsets = newOffsets;
                frameSizes = newSizes;
                frameFlags = newFlags;
                capacity = newCapacity;
            }
            // Skips the rest of the frame past the 12 bytes already read and empties the window,
            // so the next read starts at the following frame.
            stream.skip(frameSize - 12);
            position += frameSize;
            used = 0;
        }
        stream.close();
        // With no frames found averageFrameSize is 0, which avoids dividing by zero.
        if (frameCount > 0) {
        	averageFrameSize = bitrateSum / frameCount;
        } else {
        	averageFrameSize = 0;
        }
    }

    @Override
    public final void writeRange(File file, int startFrame, int numFrames)
            throws IOException {
        // Requires startFrame + numFrames to be no more than frameCount, since the arrays are
        // indexed directly.
        file.createNewFile();
        FileInputStream inputStream = new FileInputStream(sourceFile);
        FileOutputStream outputStream = new FileOutputStream(file);
        // The buffer is sized to the largest frame in the range so one read fits any of them.
        int max = 0;
        for (int i = 0; i < numFrames; i++) {
            if (frameSizes[startFrame + i] > max) {
            	max = frameSizes[startFrame + i];
            }
        }
        byte[] buffer = new byte[max];
        int nRead = 0;
        for (int i = 0; i < numFrames; i++) {
            // nRead tracks the input position; gap skips any bytes between frames, so only frame
            // bytes reach the output.
            int gap = frameOffsets[startFrame + i] - nRead;
            int size = frameSizes[startFrame + i];
            if (gap > 0) {
                inputStream.skip(gap);
                nRead += gap;
            }
            inputStream.read(buffer, 0, size);
            outputStream.write(buffer, 0, size);
            nRead += size;
        }
        inputStream.close();
        outputStream.close();
    }

    /**
     * Writes selected range with fade-in, fade-out and gain applied into new file.
     */
    @Override
    public final void writeWithFade(File file, int startFrame, int numFrames)
            throws IOException {
        int fadeInDuration = PrefDefaults.fadeIn;
        int fadeOutDuration = PrefDefaults.fadeOut;
        // Each fade step spans 26 frames; a fade-in index of 2 covers the first 52 frames.
        int fadeInEnd = 26 * fadeInDuration;
        int fadeOutLength = 26 * fadeOutDuration;
        // Returns only when both settings are negative; zero settings still copy the range with
        // only the gain applied.
        if (fadeInDuration < 0 && fadeOutDuration < 0) {
        	return;
        }
        // Clamps fade-in to the range and fade-out to what remains after it; with numFrames 40 and
        // a fade-in of 52 frames, fadeInEnd becomes 40 and fadeOutLength 0.
        if (fadeInEnd > numFrames) {
        	fadeInEnd = numFrames;
        }
        if (fadeOutLength > numFrames - fadeInEnd) {
        	fadeOutLength = numFrames - fadeInEnd;
        	if (fadeOutLength < 0) {
        		fadeOutLength = 0;
        	}
        }
        file.createNewFile();
        FileInputStream inputStream = new FileInputStream(sourceFile);
        FileOutputStream outputStream = new FileOutputStream(file);
        int max = 0;
        for (int i = 0; i < numFrames; i++) {
            if (frameSizes[startFrame + i] > max) {
            	max = frameSizes[startFrame + i];
            }
        }
        // Kept in the field buffer because readBits and writeBits work on it.
        buffer = new byte[max];
        int nRead = 0;
        for (int i = 0; i < numFrames; i++) {
            int gap = frameOffsets[startFrame + i] - nRead;
            int size = frameSizes[startFrame + i];
            if (gap > 0) {
                inputStream.skip(gap);
                nRead += gap;
            }
            inputStream.read(buffer, 0, size);
            bitOffset = 0;
            bytePosition = 0;
            // Mode 3 means one channel; the version bits are bits 4 and 3 of the second byte, and
            // 0xFB gives 3, the MPEG-1 path below, while 0xF3 gives 2.
            int mode = (buffer[3] >> 6) & 0x3;
            int version = ((buffer[1] >> 3) & 0x3);

            int protection = ((buffer[1] & 0x1) > 0 ? 1 : 0);
            int channels = (mode == 3) ? 1 : 2;
            // Skip the header, plus the CRC when the protection bit is clear
            if (protection == 0) {
            	bytePosition += 6;
            } else {
            	bytePosition += 4;
            }
            int originalLevel = 0;
            if (i < fadeInEnd && fadeInDuration > 0) {
                // Fade-in runs from -10 up toward 0; with fadeIn 1, frame 13 gives 130 / 26 = 5
                // and a level of -5. Fade-out mirrors this, reaching -10 on the last frame.
                originalLevel = (10 - (i * 10 / (26 * fadeInDuration))) * (-1);
            } else if (i > numFrames - fadeOutLength && fadeOutDuration > 0) {
            	originalLevel = (10 - ((numFrames - i) * 10 / (26 * fadeOutDuration))) * (-1);
            }
            // Adds the gain offset relative to the centre; a sum outside -255..255 is replaced by
            // 0, which leaves the frame bytes untouched.
            int originalValue = originalLevel + (PrefDefaults.gainOffset - PrefDefaults.gainCenter);
            if (originalValue > 255 || originalValue < (-255)) {
            	originalValue = 0;
            }
            if (originalValue != 0) {
                // MPEG-1: skips 9 bits, then 5 bits for mono or 3 otherwise, then 4 per channel;
                // for a mono frame without CRC starting at byte 4, 9 + 5 + 4 + 21 = 39 bits lands
                // on byte 8 bit 7, the same bits scanFrames read.
                if (version == 3) {
                    advanceBits(9);
                    if (mode == 3) {
                    	advanceBits(5);
                    } else {
                    	advanceBits(3);
                    }
                    advanceBits(channels * 4);
                    for (int gr = 0; gr < 2; gr++) {
                        for (int ch = 0; ch < channels; ch++) {
                            advanceBits(21);
                            int level = readBits();
                            // A zero value is written back unchanged; others are clamped to 0..255
                            // after adding the offset, so 200 + 70 becomes 255.
                            if (level != 0) {
                            	if (level + originalValue > 255) {
                            		level = 255;
                            	} else if (level + originalValue < 0) {
                            		level = 0;
                            	} else {
                            		level += originalValue;
                            	}
                            }
                            writeBits(level);
                            // readBits does not move the cursor, so values sit 21 + 38 = 59 bits
                            // apart across channels and granules.
                            advanceBits(38);
                        }
                    }
                } else {
                	// MPEG-2: one more byte and 1 or 2 bits are skipped, and there is a single
                	// value per channel, each 63 bits apart.
                	++bytePosition;
                    if (mode == 3) {
                    	advanceBits(1);
                    } else {
                    	advanceBits(2);
                    }
                    for (int ch = 0; ch < channels; ch++) {
                    	advanceBits(21);
                        int level = readBits();
                        if (level != 0) {
                        	if (level + originalValue > 255) {
                        		level = 255;
                        	} else if (level + originalValue < 0) {
                        		level = 0;
                        	} else {
                        		level += originalValue;
                        	}
                        }
                        writeBits(level);
                        advanceBits(42);
                    }
                }
            }
            outputStream.write(buffer, 0, size);
            nRead += size;
        }
        inputStream.close();
        outputStream.close();
    }

    @Override
    public final int writeSplice(File file, int startFrame, int endFrame,
            int numFrames) throws IOException {
        file.createNewFile();
        // The temporary path is fixed, so each call overwrites the clip from the previous one.
        File clipFile = new File(PrefDefaults.outputDir + "/ringtone_copy_tmp.mp3");
        clipFile.createNewFile();
        // If the source is that temporary file, nothing is copied and RESULT_SAME_PATH is
        // returned.
        if (sourceFile.getPath().equals(clipFile.getPath())) {
            return PrefDefaults.RESULT_SAME_PATH;
        }
        FileInputStream inputStream = new FileInputStream(sourceFile);
        FileOutputStream outputStream = new FileOutputStream(file);
        FileOutputStream clipStream = new FileOutputStream(clipFile);
        // Sized over the first numFrames frames, covering both the kept and the cut parts.
        int max = 0;
        for (int i = 0; i < numFrames; i++) {
            if (frameSizes[i] > max) {
            	max = frameSizes[i];
            }
        }
        byte[] buffer = new byte[max];
        int nRead = 0;
        // Frames before startFrame and from endFrame on go to the output; frames startFrame to
        // endFrame - 1 go to the clip file, so numFrames 100, start 20 and end 30 give 90 and 10
        // frames.
        for (int i = 0; i < startFrame; i++) {
            int gap = frameOffsets[i] - nRead;
            int size = frameSizes[i];
            if (gap > 0) {
                inputStream.skip(gap);
                nRead += gap;
            }
            inputStream.read(buffer, 0, size);
            outputStream.write(buffer, 0, size);
            nRead += size;
        }
        for (int i = startFrame; i < endFrame; i++) {
            int gap = frameOffsets[i] - nRead;
            int size = frameSizes[i];
            if (gap > 0) {
                inputStream.skip(gap);
                nRead += gap;
            }
            inputStream.read(buffer, 0, size);
            clipStream.write(buffer, 0, size);
            nRead += size;
        }
        for (int i = endFrame; i < numFrames; i++) {
            int gap = frameOffsets[i] - nRead;
            int size = frameSizes[i];
            if (gap > 0) {
                inputStream.skip(gap);
                nRead += gap;
            }
            inputStream.read(buffer, 0, size);
            outputStream.write(buffer, 0, size);
            nRead += size;
        }
        inputStream.close();
        clipStream.close();
        outputStream.close();
        return PrefDefaults.RESULT_OK;
    }

	@Override
	public final int writeSegment(int fromFrame, int toFrame)
			throws IOException {
		File clipFile = new File(PrefDefaults.outputDir + "/ringtone_copy_tmp.mp3");
        clipFile.createNewFile();
        if (sourceFile.getPath().equals(clipFile.getPath())) {
            return PrefDefaults.RESULT_SAME_PATH;
        }
        FileInputStream inputStream = new FileInputStream(sourceFile);
        FileOutputStream outputStream = new FileOutputStream(clipFile);
        int max = 0;
        for (int i = fromFrame; i < toFrame; i++) {
            if (frameSizes[i] > max) {
            	max = frameSizes[i];
            }
        }
        byte[] buffer = new byte[max];
        int nRead = 0;
        // Jumps straight to the segment's first frame, so the loop's gap is 0 for it.
        int gap = frameOffsets[fromFrame];
        if (gap > 0) {
            inputStream.skip(gap);
            nRead += gap;
        }
        for (int i = fromFrame; i < toFrame; i++) {
            gap = frameOffsets[i] - nRead;
            int size = frameSizes[i];
            if (gap > 0) {
                inputStream.skip(gap);
                nRead += gap;
            }
            inputStream.read(buffer, 0, size);
            outputStream.write(buffer, 0, size);
            nRead += size;
        }
        inputStream.close();
        outputStream.close();
        return PrefDefaults.RESULT_OK;
	}

	@Override
	public final int writeMerged(File file, int startFrame, int endFrame)
			throws IOException {
		// Only output names ending in mp3 are accepted; others return before any file is created.
		if (!file.getName().endsWith("mp3")) {
            return PrefDefaults.RESULT_UNSUPPORTED;
        }
        file.createNewFile();
        File clipFile = new File(PrefDefaults.outputDir + "/ringtone_copy_tmp.mp3");
        // A second codec rescans the temporary clip so its frame arrays can be read directly; the
        // clip must already exist from writeSplice or writeSegment.
        Mp3Codec clip = new Mp3Codec();
        clip.scanFrames(clipFile);
        FileInputStream inputStream = new FileInputStream(sourceFile);
        FileInputStream clipStream = new FileInputStream(clipFile);
        FileOutputStream outputStream = new FileOutputStream(file);
        int max = 0;
        // Sized over source frames before endFrame and every clip frame.
        for (int i = 0; i < endFrame; i++) {
            if (frameSizes[i] > max) {
            	max = frameSizes[i];
            }
        }
        for (int i = 0; i < clip.frameCount; i++) {
            if (clip.frameSizes[i] > max) {
            	max = clip.frameSizes[i];
            }
        }
        byte[] buffer = new byte[max];
        int nRead = 0;
        // Output order is source frames before startFrame, every clip frame, then source frames
        // startFrame to endFrame - 1; start 10, end 50 and a 5-frame clip give 55 frames.
        for (int i = 0; i < startFrame; i++) {
            int gap = frameOffsets[i] - nRead;
            int size = frameSizes[i];
            if (gap > 0) {
                inputStream.skip(gap);
                nRead += gap;
            }
            inputStream.read(buffer, 0, size);
            outputStream.write(buffer, 0, size);
            nRead += size;
        }
        // The clip stream keeps its own position counter, separate from nRead.
        int clipRead = 0;
        for (int i = 0; i < clip.frameCount; ++i) {
            int gap = clip.frameOffsets[i] - clipRead;
            int size = clip.frameSizes[i];
            if (gap > 0) {
                clipStream.skip(gap);
                clipRead += gap;
            }
            clipStream.read(buffer, 0, size);
            outputStream.write(buffer, 0, size);
            clipRead += size;
        }
        for (int i = startFrame; i < endFrame; i++) {
            int gap = frameOffsets[i] - nRead;
            int size = frameSizes[i];
            if (gap > 0) {
                inputStream.skip(gap);
                nRead += gap;
            }
            inputStream.read(buffer, 0, size);
            outputStream.write(buffer, 0, size);
            nRead += size;
        }
        inputStream.close();
        clipStream.close();
        outputStream.close();
        return PrefDefaults.RESULT_OK;
	}
	
	/**
	 * Shared cursor for writeWithFade: bytePosition indexes buffer and bitOffset, 0 to 7, counts
	 * bits already passed in that byte.
	 */
	int bitOffset = 0;
    int bytePosition = 0;
    byte[] buffer;
	
    /**
     * Carries whole bytes out of bitOffset; offset 5 plus 21 is 26, giving 3 more bytes and offset
     * 2.
     */
    private void advanceBits(int n) {
        bitOffset += n;
        bytePosition += bitOffset >> 3;
        bitOffset &= 7;
    }

    /**
     * Reads the 8 bits at the cursor across two bytes without moving it; at offset 3 it takes the
     * low 5 bits of the first byte and the top 3 of the next.
     */
    private int readBits() {
    	
        int temp = (((buffer[bytePosition] & 0xFF) << 8)
                | (buffer[bytePosition + 1] & 0xFF));
        temp = temp >> (8 - bitOffset);
        return (temp & 0xFF);

    }

    /**
     * Clears the same 8 bits with the mask tables and ORs in the new value, leaving neighbouring
     * bits intact; level must be within 0..255.
     */
    private void writeBits(int level) {

        int temp = (level << (8 - bitOffset));
        buffer[bytePosition] &= highBitMasks[bitOffset];
        buffer[bytePosition] |= (temp >> 8);
        buffer[bytePosition + 1] &= lowBitMasks[bitOffset];
        buffer[bytePosition + 1] |= (temp & 0xFF);

    }

    /**
     * Indexed by bitOffset: highBitMasks keeps the top bitOffset bits of the first byte,
     * lowBitMasks the low 8 - bitOffset bits of the second.
     */
    static final short[] highBitMasks = {
            0x00,
            0x80,
            0xC0,
            0xE0,
            0xF0,
            0xF8,
            0xFC,
            0xFE
            };

    static final short[] lowBitMasks = {
            0xFF,
            0x7F,
            0x3F,
            0x1F,
            0x0F,
            0x07,
            0x03,
            0x01
            };

    /**
     * Filled in the static block: bitrates in kbps indexed by the 4-bit header field and sample
     * rates in Hz by the 2-bit field; a 0 entry marks an index scanFrames rejects.
     */
    private static int[] mpeg1Bitrates;
    private static int[] mpeg2Bitrates;
    private static int[] mpeg1SampleRates;
    private static int[] mpeg2SampleRates;
    
    static {
    	int[] mpeg1 = new int[16];
        mpeg1[0] = 0;
        mpeg1[1] = 32;
        mpeg1[2] = 40;
        mpeg1[3] = 48;
        mpeg1[4] = 56;
        mpeg1[5] = 64;
        mpeg1[6] = 80;
        mpeg1[7] = 96;
        mpeg1[8] = 112;
        mpeg1[9] = 128;
        mpeg1[10] = 160;
        mpeg1[11] = 192;
        mpeg1[12] = 224;
        mpeg1[13] = 256;
        mpeg1[14] = 320;
        mpeg1[15] = 0;
        mpeg1Bitrates = mpeg1;
        int[] mpeg = new int[16];
        mpeg[0] = 0;
        mpeg[1] = 8;
        mpeg[2] = 16;
        mpeg[3] = 24;
        mpeg[4] = 32;
        mpeg[5] = 40;
        mpeg[6] = 48;
        mpeg[7] = 56;
        mpeg[8] = 64;
        mpeg[9] = 80;
        mpeg[10] = 96;
        mpeg[11] = 112;
        mpeg[12] = 128;
        mpeg[13] = 144;
        mpeg[14] = 160;
        mpeg[15] = 0;
        mpeg2Bitrates = mpeg;
        int[] mpeg1Rates  = new int[4];
        mpeg1Rates[0] = 44100;
        mpeg1Rates[1] = 48000;
        mpeg1Rates[2] = 32000;
        mpeg1Rates[3] = 0;
        mpeg1SampleRates = mpeg1Rates;
        int[] mpeg2Rates = new int[4];
        mpeg2Rates[0] = 22050;
        mpeg2Rates[1] = 24000;
        mpeg2Rates[2] = 16000;
        mpeg2Rates[3] = 0;
        mpeg2SampleRates = mpeg2Rates;
    }
}
