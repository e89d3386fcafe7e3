import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class TileMapBuffer {

	// Tile width and height
	public int tileWidth, tileHeight, offsetX, offsetY;

	// tiles across and down
	public int tilesAcross, tilesDown;

	// start and end rows and columns
	public int startCol, startRow, endCol, endRow;

	// map image
	public Image image;

	// map graphics
	public Graphics graphics;

	// tiles per row
	int tilesPerRow = 0;

	public TileMapBuffer(int tileWidth, int tileHeight) {
		// set the tile width and height
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;

		// calculate tiles across and tiles down and image size (must have one
		// tile extra in both directions since off screen)
		tilesAcross = (GameCanvas.screenWidth / tileWidth) + 2;
		// Two spare tiles in each direction keep the buffer covering the screen while it is drawn
		// shifted by a partial tile.
		tilesDown = (GameCanvas.screenHeight / tileHeight) + 2;

		// create map image
		image = Image.createImage(tilesAcross * tileWidth, tilesDown
				* tileHeight);

		// get image graphics for drawing
		graphics = image.getGraphics();

		// set the screen offset (used when drawing the map image on the screen)
		offsetX = 0;
		offsetY = 0;

		// set start and end rows and columns for drawing
		startCol = 0;
		startRow = 0;

		endCol = startCol + tilesAcross;
		endRow = startRow + tilesDown;

	}

	// free memory
	public void dispose() {
		image = null;
	}

	// redraw tile map
	public void redraw(byte[][] tiles, int x, int y) {
		// clear background
		graphics.setColor(0x181020);
		// Empty tiles are skipped below, so the whole buffer is cleared first.
		graphics.fillRect(0, 0, image.getWidth(), image.getHeight());

		// draw the tiles

		// ensure tiles resource has been initialized
		if (MainMidlet.game.tiles != null) {
			// get tiles per row
			tilesPerRow = MainMidlet.game.tiles.getWidth() / tileWidth;

			// snap x and y positions to tile boundaries
			int tileX = x / tileWidth * tileWidth;
			// Java division truncates toward zero: x = -40 with 16-pixel tiles gives tileX = -32,
			// startCol = 2 and offsetX = -8.
			int tileY = y / tileHeight * tileHeight;

			// start drawing from the correct tile
			startCol = -(tileX / tileWidth);
			startRow = -(tileY / tileHeight);

			endCol = startCol + tilesAcross;
			endRow = startRow + tilesDown;

			// loop through all tiles on screen and draw the ones that are on
			// screen
			for (int i = startRow; i < endRow; i++) {
				// Tiles are indexed [column][row], and 0 means empty. Value t reads atlas cell t -
				// 1 in row-major order, so t = 10 with 8 tiles per row gives source (16, 16). The
				// << 4 shifts assume 16-pixel tiles.
				for (int j = startCol; j < endCol; j++) {
					// ensure the tile lies inside the map

					if (i < tiles[0].length && j < tiles.length && i >= 0 && j >= 0) {

						// get the tile
						int t = tiles[j][i];

						// if the tile index is not empty, draw the tile
						if (t != 0) {
							// draw the tile
							graphics.drawRegion(MainMidlet.game.tiles,
									((t - 1) % tilesPerRow) << 4,
									((t - 1) / tilesPerRow) << 4, tileWidth,
									tileHeight,
									javax.microedition.lcdui.game.Sprite.TRANS_NONE,
									((j - startCol) << 4),
									((i - startRow) << 4),
									javax.microedition.lcdui.Graphics.TOP
											| javax.microedition.lcdui.Graphics.LEFT);
						}
					}
				}
			}

			// set the screen offset (used when drawing the map image on the
			// screen)
			this.offsetX = x % tileWidth;
			this.offsetY = y % tileHeight;
		} else {
			// This atlas width is used when the tile image is not loaded yet.
			tilesPerRow = 8;
		}

	}

	// scroll the map horizontally by x columns
	public void scrollHorizontal(byte[][] tiles, int x) {
		if (x > 0) {
			// Shift the kept columns left by x tiles, then repaint the x exposed columns on the
			// right, from endCol - 1 backwards.
			graphics.copyArea(x * tileWidth, 0, (tilesAcross - x) * tileWidth,
					tilesDown * tileHeight, 0, 0,
					Graphics.TOP | Graphics.LEFT);

			int y = 0;
			int xPos = (tilesAcross - 1) * tileWidth;

			for (int tx = 0; tx < x; tx++) {
				// Column endCol - tx - 1 lies past the map's right edge, so only the drawing
				// position moves on.
				if (endCol - tx > tiles.length) {
					xPos -= tileWidth;
					continue;
				}
				y = 0;

				for (int i = startRow; i < endRow; i++) {
					if (i < 0 || i >= tiles[0].length) {
						y += tileHeight;
						continue;
					}
					int t = tiles[endCol - tx - 1][i];

					// Each cell is filled first because the exposed strip still holds the pixels
					// it had before copyArea.
					graphics.setColor(0x181020);
					graphics.fillRect(xPos, y, tileWidth, tileHeight);

					if (t != 0) {
						graphics.drawRegion(
								MainMidlet.game.tiles,
								((t - 1) % tilesPerRow) << 4,
								((t - 1) / tilesPerRow) << 4,
								tileWidth,
								tileHeight,
								javax.microedition.lcdui.game.Sprite.TRANS_NONE,
								xPos,
								y,
								javax.microedition.lcdui.Graphics.TOP
										| javax.microedition.lcdui.Graphics.LEFT);
					}

					y += tileHeight;
				}

				xPos -= tileWidth;
			}
		}

		if (x < 0) {

			// Shift right by -x tiles, then repaint the exposed leftmost columns starting at
			// startCol.
			graphics.copyArea(0, 0, (tilesAcross + x) * tileWidth, tilesDown
					* tileHeight, -(x * tileWidth), 0, Graphics.TOP
					| Graphics.LEFT);

			int y = 0;
			int xPos = 0;

			for (int tx = 0, m = Math.abs(x); tx < m; tx++) {
				if (startCol + tx < 0) {
					xPos += tileWidth;
					continue;
				}

				y = 0;

				for (int i = startRow; i < endRow; i++) {
					if (i < 0 || i >= tiles[0].length) {
						y += tileHeight;
						continue;
					}
					int t = tiles[startCol + tx][i];

					graphics.setColor(0x181020);
					graphics.fillRect(xPos, y, tileWidth, tileHeight);

					if (t != 0) {
						graphics.drawRegion(
								MainMidlet.game.tiles,
								((t - 1) % tilesPerRow) << 4,
								((t - 1) / tilesPerRow) << 4,
								tileWidth,
								tileHeight,
								javax.microedition.lcdui.game.Sprite.TRANS_NONE,
								xPos,
								y,
								javax.microedition.lcdui.Graphics.TOP
										| javax.microedition.lcdui.Graphics.LEFT);
					}

					y += tileHeight;
				}

				xPos += tileWidth;
			}
		}

	}

	// scroll the map vertically by y rows
	public void scrollVertical(byte[][] tiles, int y) {
		if (y > 0) {
			// Shift up by y rows, then repaint the exposed bottom rows from endRow - 1 upwards.
			graphics.copyArea(0, y * tileHeight, tilesAcross * tileWidth,
					(tilesDown - y) * tileHeight, 0, 0, Graphics.TOP
							| Graphics.LEFT);

			// xPos runs across the columns and yPos down the rows.
			int xPos = 0;
			int yPos = (tilesDown - 1) * tileHeight;

			for (int ty = 0; ty < y; ty++) {
				if (endRow - ty > tiles[0].length) {
					yPos -= tileHeight;
					continue;
				}
				xPos = 0;

				for (int i = startCol; i < endCol; i++) {
					if (i < 0 || i >= tiles.length) {
						xPos += tileWidth;
						continue;
					}
					int t = tiles[i][endRow - ty - 1];

					graphics.setColor(0x181020);
					graphics.fillRect(xPos, yPos, tileWidth, tileHeight);

					if (t != 0) {
						graphics.drawRegion(
								MainMidlet.game.tiles,
								((t - 1) % tilesPerRow) << 4,
								((t - 1) / tilesPerRow) << 4,
								tileWidth,
								tileHeight,
								javax.microedition.lcdui.game.Sprite.TRANS_NONE,
								xPos,
								yPos,
								javax.microedition.lcdui.Graphics.TOP
										| javax.microedition.lcdui.Graphics.LEFT);
					}

					xPos += tileWidth;
				}

				yPos -= tileHeight;
			}
		}

		if (y < 0) {
			// Shift down by -y rows, then repaint the exposed top rows starting at startRow.
			graphics.copyArea(0, 0, tilesAcross * tileWidth, (tilesDown + y)
					* tileHeight, 0, -(y * tileHeight), Graphics.TOP
					| Graphics.LEFT);

			int xPos = 0;
			int yPos = 0;

			for (int ty = 0, m = Math.abs(y); ty < m; ty++) {
				if (startRow + ty < 0) {
					yPos += tileHeight;
					continue;
				}
				xPos = 0;

				for (int i = startCol; i < endCol; i++) {
					if (i < 0 || i >= tiles.length) {
						xPos += tileWidth;
						continue;
					}
					int t = tiles[i][startRow + ty];

					graphics.setColor(0x181020);
					graphics.fillRect(xPos, yPos, tileWidth, tileHeight);

					if (t != 0) {
						graphics.drawRegion(
								MainMidlet.game.tiles,
								((t - 1) % tilesPerRow) << 4,
								((t - 1) / tilesPerRow) << 4,
								tileWidth,
								tileHeight,
								javax.microedition.lcdui.game.Sprite.TRANS_NONE,
								xPos,
								yPos,
								javax.microedition.lcdui.Graphics.TOP
										| javax.microedition.lcdui.Graphics.LEFT);
					}

					xPos += tileWidth;
				}

				yPos += tileHeight;
			}
		}
	}

	// move the map to the correct offset
	public synchronized void moveTo(byte[][] tiles, int x, int y) {

		// Without the tile image nothing is drawn, and the start and end rows and columns stay
		// unchanged.
		if (MainMidlet.game.tiles == null) {
			return;
		}

		// calculate how many rows and cols we have to increment and/or
		// decrement
		// for the new tile
		int newStartCol = -(x / tileWidth);
		int newStartRow = -(y / tileHeight);

		// These counts come from the old startCol and startRow, so they must be taken before those
		// fields are reassigned.
		int cols = newStartCol - startCol;
		int rows = newStartRow - startRow;

		// set the screen offset (used when drawing the map image on the screen)

		offsetX = x % tileWidth;
		offsetY = y % tileHeight;

		// startCol and endCol must change before the horizontal scroll, which reads them to pick
		// the new columns. startRow and endRow change only after it, so those columns are drawn
		// over the rows the buffer holds before the vertical shift.
		startCol = -(x / tileWidth);
		endCol = startCol + tilesAcross;

		// Each scroll is caught separately, so a failure in one still lets the other run.
		try {
			// scroll the map horizontally the required number of columns
			scrollHorizontal(tiles, cols);
		} catch (Exception e) {
			System.out.println(" segx  " + cols);

			System.out.println("exfg" + e);

		}
		startRow = -(y / tileHeight);
		endRow = startRow + tilesDown;

		try {

			scrollVertical(tiles, rows);
		} catch (Exception e) {
			System.out.println(" segy  " + rows);

			System.out.println("e11xfg" + e);

		}
	}

	// draw the map
	public void paint(Graphics g) {
		// Anchor 0 is treated as TOP | LEFT. For x and y of zero or below, offsetX and offsetY are
		// zero or negative, which shifts the buffer by the partial tile.
		g.drawImage(image, offsetX, offsetY, 0);
	}

}
