package com.fenrivik.mp3ringtone.codec;

/**
 * Names the file extensions that one codec reads, and creates that codec.
 */
interface CodecFactory {
	String[] getExtensions();
	AudioCodec createCodec();
}
