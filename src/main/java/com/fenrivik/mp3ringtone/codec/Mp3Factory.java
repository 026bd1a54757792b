package com.fenrivik.mp3ringtone.codec;

/**
 * Maps the mp3 extension to a new Mp3Codec for each call.
 */
final class Mp3Factory implements CodecFactory {

	@Override
	public final String[] getExtensions() {
		return new String[]{"mp3"};
	}

	@Override
	public final AudioCodec createCodec() {
        return new Mp3Codec();
    }
}
