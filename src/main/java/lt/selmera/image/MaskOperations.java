package lt.selmera.image;

/**
 * MaskOperations utility methods for processing mask bitmaps.
 * 
 */
public class MaskOperations {

	/**
	 * Copy whole bitmap to destination bitmap.
	 */
	public static void copy(
		MaskBitmap destinationBmp,
		MaskBitmap sourceBmp) {
		System.arraycopy(
			sourceBmp.pixels(),
			0,
			destinationBmp.pixels(),
			0,
			destinationBmp.pixels().length);
	}

	/**
	 * Region crop. Method copies a region from a source bitmap to a destination
	 * bitmap.
	 * 
	 * @param destinationBmp
	 *            the destination bitmap
	 * @param destX
	 *            x location of the rectangle in the destination bitmap
	 * @param destY
	 *            y location of the rectangle in the destination bitmap
	 * @param sourceBmp
	 *            source bitmap to crop the region from
	 * @param srcX
	 *            x location of the rectangle in the source bitmap
	 * @param srcY
	 *            y location of the rectangle in the source bitmap
	 * @param cropWidth
	 *            region width
	 * @param cropHeight
	 *            region height
	 */
	public static void copy(
		MaskBitmap destinationBmp,
		int destX,
		int destY,
		MaskBitmap sourceBmp,
		int srcX,
		int srcY,
		int cropWidth,
		int cropHeight) {

		int destOfs = destY * destinationBmp.width() + destX;
		int srcOfs = srcY * sourceBmp.width() + srcX;

		int width =
			Math.min(
				Math.min(cropWidth, sourceBmp.width() - srcX),
				destinationBmp.width() - destX);

		int height =
			Math.min(
				Math.min(cropHeight, sourceBmp.height() - srcY),
				destinationBmp.height() - destY);

		for (int i = 0; i < height; i++) {
			System.arraycopy(
				sourceBmp.pixels(),
				srcOfs,
				destinationBmp.pixels(),
				destOfs,
				width);
			srcOfs += sourceBmp.width();
			destOfs += destinationBmp.width();
		}
	}

	public static void fill(MaskBitmap img, int color) {
		fill(img, 0, 0, img.width(), img.height(), color);
	}

	public static void fill(
		MaskBitmap img,
		int x,
		int y,
		int w,
		int h,
		int color) {
		byte[] a = img.pixels();
		int ofs = y * img.width() + x;
		// fill the first line
		int i = 0;
		while (i < w) {
			a[ofs + i] = (byte) color;
			i++;
		}
		// copy the first line to other lines
		i = 1;
		while (i < h) {
			System.arraycopy(a, ofs, a, (y + i) * img.width() + x, w);
			i++;
		}
	}

	public static RGBBitmap join(
		MaskBitmap a,
		MaskBitmap r,
		MaskBitmap g,
		MaskBitmap b) {
		RGBBitmap img = new RGBBitmap(a.width(), a.height());
		for (int i = 0, l = img.pixels().length; i < l; i++) {
			img.setARGB(i, a.get(i), r.get(i), g.get(i), b.get(i));
		}
		return img;
	}

	public static RGBBitmap join(MaskBitmap r, MaskBitmap g, MaskBitmap b) {
		RGBBitmap img = new RGBBitmap(r.width(), r.height());
		for (int i = 0, l = img.pixels().length; i < l; i++) {
			img.setRGB(i, r.get(i), g.get(i), b.get(i));
		}
		return img;
	}

	public static MaskBitmap blur(
		MaskBitmap sourceBmp,
		int radius,
		int bgColor) {
		int filterSize = 2 * radius + 1;
		int normalizer = filterSize * filterSize;

		int swidth = sourceBmp.width();
		int sheight = sourceBmp.height();

		// Blur kernel size
		int matrixSize = radius * 2 + 1;

		int[] averageV = new int[matrixSize];

		// Create a new image
		MaskBitmap image =
			new MaskBitmap(swidth + matrixSize - 1, sheight + matrixSize - 1);

		for (int y = image.height() - 1, x; y >= 0; y--) {
			for (int i = 0; i < matrixSize; i++) {
				averageV[i] = bgColor * matrixSize;
			}

			for (x = image.width() - 1; x >= 0; x--) {
				int v;
				v = 0;

				// shift the array pixels
				System.arraycopy(averageV, 0, averageV, 1, matrixSize - 1);

				// calculate sum of the next vertical blur kernel
				int currentX = x - radius - radius;
				if (currentX >= 0 && currentX < swidth) {
					// check if x is within the image
					for (int currentY = -radius; currentY <= radius; currentY++) {
						int currentValue;
						// check if y is within the image
						int imageY = y + currentY - radius;
						if (imageY >= 0 && imageY < sheight) {
							currentValue = sourceBmp.get(currentX, imageY);
						} else {
							currentValue = bgColor;
						}
						v += currentValue;
					}
				} else {
					// x is outside the image: the whole column is background
					v = bgColor * matrixSize;
				}

				// assign it to the leftmost first column of the matrix
				averageV[0] = v;

				// calculate the blur kernel sum
				for (int i = 1; i < matrixSize; i++) {
					v += averageV[i];
				}

				// write into the destination image
				image.set(x, y, v / normalizer);
			}
		}
		return image;
	}
}
