// Stand-in for com.sun.image.codec.jpeg.JPEGImageDecoder (an old JDK-internal JPEG decoder,
// removed from the JDK and served by no registry): a decoder bound to one input stream, made by
// JPEGCodec.createJPEGDecoder.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface JPEGImageDecoder {

	/** Reads the whole JPEG stream and returns the decoded picture. */
	BufferedImage decodeAsBufferedImage() throws IOException;
}
