/*
 * Holds a byte array with a start index and length, tied to one AacCodec.
 */
package com.fenrivik.mp3ringtone.codec;

final class SampleBuffer {
    
	public int start, length;
    public byte[] data;
    
    final AacCodec codec;
    
    SampleBuffer(AacCodec codec) {
    	this.codec = codec;
    }
}
