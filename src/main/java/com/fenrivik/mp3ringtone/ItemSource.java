/*
 * Pairs an array of displayable items with an integer value looked up by index.
 */
package com.fenrivik.mp3ringtone;

interface ItemSource {
	
	Object[] getItems();
	int getValue(int index);

}
