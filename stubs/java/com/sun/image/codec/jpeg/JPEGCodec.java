// Stand-in for com.sun.image.codec.jpeg.JPEGCodec (an old JDK-internal JPEG codec factory,
// removed from the JDK and served by no registry): makes decoders that read the stream with the
// JDK's own javax.imageio JPEG reader.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class JPEGCodec {

	private JPEGCodec() {
	}

	public static JPEGImageDecoder createJPEGDecoder(final InputStream src) {
		return new JPEGImageDecoder() {
			public BufferedImage decodeAsBufferedImage() throws IOException {
				if (src == null) {
					throw new IOException("No JPEG input stream");
				}
				Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("jpeg");
				if (!readers.hasNext()) {
					throw new IOException("No JPEG reader available");
				}
				ImageReader reader = readers.next();
				ImageInputStream in = ImageIO.createImageInputStream(src);
				try {
					reader.setInput(in, true, true);
					return reader.read(0);
				} finally {
					reader.dispose();
					in.close();
				}
			}
		};
	}
}
