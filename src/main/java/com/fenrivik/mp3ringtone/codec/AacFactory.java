/*
 * Links the file extensions aac and m4a to newly created AacCodec instances.
 */
package com.fenrivik.mp3ringtone.codec;

final class AacFactory implements CodecFactory {

	@Override
	public final String[] getExtensions() {
		return new String[]{"aac", "m4a"};
	}

	@Override
	public final AudioCodec createCodec() {
        return new AacCodec();
    }
}
