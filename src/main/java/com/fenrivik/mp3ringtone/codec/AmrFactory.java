/*
 * Links the extensions 3gpp, 3gp and amr to newly created AmrCodec instances.
 */
package com.fenrivik.mp3ringtone.codec;

final class AmrFactory implements CodecFactory {

	@Override
	public final String[] getExtensions() {
		return new String[]{"3gpp", "3gp", "amr"};
	}

	@Override
	public final AudioCodec createCodec() {
        return new AmrCodec();
    }
}
