package lt.selmera.image;

import lt.selmera.util.ColorUtil;

/**
 * BitmapOperations utility methods for processing rgb bitmaps.
 * 
 */
public class BitmapOperations {

	/**
	 * Copy whole bitmap to destination bitmap.
	 */
	public static void copy(RGBBitmap destinationBmp, RGBBitmap sourceBmp) {
		System.arraycopy(sourceBmp.pixels(), 0, destinationBmp.pixels(), 0,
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
	public static void copy(RGBBitmap destinationBmp, int destX, int destY,
			RGBBitmap sourceBmp, int srcX, int srcY, int cropWidth,
			int cropHeight) {

		int destOfs = destY * destinationBmp.width() + destX;
		int srcOfs = srcY * sourceBmp.width() + srcX;

		int width = Math.min(Math.min(cropWidth, sourceBmp.width() - srcX),
				destinationBmp.width() - destX);

		int height = Math.min(Math.min(cropHeight, sourceBmp.height() - srcY),
				destinationBmp.height() - destY);

		for (int i = 0; i < height; i++) {
			System.arraycopy(sourceBmp.pixels(), srcOfs, destinationBmp.pixels(),
					destOfs, width);
			srcOfs += sourceBmp.width();
			destOfs += destinationBmp.width();
		}
	}

	public static void fill(RGBBitmap bmp, int color) {
		fill(bmp, 0, 0, bmp.width(), bmp.height(), color);
	}

	public static void fill(RGBBitmap bmp, int x, int y, int w, int h, int color) {
		int[] a = bmp.pixels();
		int ofs = y * bmp.width() + x;
		// fill the first line
		int i = 0;
		while (i < w) {
			a[ofs + i] = color;
			i++;
		}
		// copy the first line to other lines
		i = 1;
		while (i < h) {
			System.arraycopy(a, ofs, a, (y + i) * bmp.width() + x, w);
			i++;
		}
	}

	public static RGBBitmap blur(RGBBitmap sourceBmp, int radius, int bgColor) {
		int filterSize = 2 * radius + 1;
		int normalizer = filterSize * filterSize;

		int swidth = sourceBmp.width();
		int sheight = sourceBmp.height();

		// Blur kernel size
		int matrixSize = radius * 2 + 1;

		int[] averageR = new int[matrixSize];
		int[] averageG = new int[matrixSize];
		int[] averageB = new int[matrixSize];
		int[] averageA = new int[matrixSize];

		// Create a new image
		RGBBitmap image = new RGBBitmap(swidth + matrixSize - 1, sheight
				+ matrixSize - 1);
		int height = image.height();

		for (int y = height - 1, x; y >= 0; y--) {
			for (int i = 0; i < matrixSize; i++) {
				averageR[i] = ColorUtil.red(bgColor) * matrixSize;
				averageG[i] = ColorUtil.green(bgColor) * matrixSize;
				averageB[i] = ColorUtil.blue(bgColor) * matrixSize;
				averageA[i] = ColorUtil.alpha(bgColor) * matrixSize;
			}

			for (x = image.width() - 1; x >= 0; x--) {
				int r, g, b, a;
				r = g = b = a = 0;

				// shift the array pixels
				System.arraycopy(averageR, 0, averageR, 1, matrixSize - 1);
				System.arraycopy(averageG, 0, averageG, 1, matrixSize - 1);
				System.arraycopy(averageB, 0, averageB, 1, matrixSize - 1);
				System.arraycopy(averageA, 0, averageA, 1, matrixSize - 1);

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
						r += ColorUtil.red(currentValue);
						g += ColorUtil.green(currentValue);
						b += ColorUtil.blue(currentValue);
						a += ColorUtil.alpha(currentValue);
					}
				} else {
					// x is outside the image: the whole column is background
					r = ColorUtil.red(bgColor) * matrixSize;
					g = ColorUtil.green(bgColor) * matrixSize;
					b = ColorUtil.blue(bgColor) * matrixSize;
					a = ColorUtil.alpha(bgColor) * matrixSize;
				}

				// assign it to the leftmost first column of the matrix
				averageR[0] = r;
				averageG[0] = g;
				averageB[0] = b;
				averageA[0] = a;

				// calculate the blur kernel sum
				for (int i = 1; i < matrixSize; i++) {
					r += averageR[i];
					g += averageG[i];
					b += averageB[i];
					a += averageA[i];
				}

				// write into the destination image
				image.set(x, y, ColorUtil.argb(a / normalizer, r / normalizer, g
						/ normalizer, b / normalizer));
			}
		}
		return image;
	}

	public static void overlay(RGBBitmap destinationBmp, int destX, int destY,
			RGBBitmap overlayBmp, int srcX, int srcY, int cropWidth,
			int cropHeight) {

		int width = Math.min(Math.min(cropWidth, overlayBmp.width() - srcX),
				destinationBmp.width() - destX);

		int height = Math.min(Math.min(cropHeight, overlayBmp.height() - srcY),
				destinationBmp.height() - destY);

		for (int i = height - 1; i >= 0; i--)
			for (int j = width - 1; j >= 0; j--) {

				int c1 = destinationBmp.get(j + destX, i + destY);
				int c2 = overlayBmp.get(j + srcX, i + srcY);

				int a1 = ColorUtil.alpha(c1);
				int a2 = ColorUtil.alpha(c2);
				int an = 255 - a2;

				destinationBmp.set(j + destX, i + destY, ColorUtil.argb(a1 + a2,
						ColorUtil.red(c1) * an / 255 + ColorUtil.red(c2) * a2
								/ 255, ColorUtil.green(c1) * an / 255
								+ ColorUtil.green(c2) * a2 / 255, ColorUtil
								.blue(c1)
								* an / 255 + ColorUtil.blue(c2) * a2 / 255));

			}

	}
}
