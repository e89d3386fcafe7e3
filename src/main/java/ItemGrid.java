/*
 * Draws a paged grid of text labels, images or both with a movable cursor, and turns key presses
 * and pointer taps into selections passed to MainMidlet.game.onGridSelect. Constructors set the
 * layout, wrap an optional caption into lines and reset the cursor. The text constructors also
 * make the grid the single static active grid. Each frame, paint draws rows pageTop to pageTop +
 * pageRows - 1 below the captions, and handleInput runs the key handler before the pointer hit
 * test. cursor, pageTop and scrollOffset are shared by painting and input, so both agree on which
 * rows are on screen.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

	public class ItemGrid
	{
		/**
		 * Text per item; when non-null its length sets itemCount in the text constructors.
		 */
		public String[] labels;
		public String[] subLabels;
		public String[] extraLabels;
		/**
		 * When 0, badgeMode 0 draws 1 instead of the badge value.
		 */
		public int hoverIndex=-1;
		public int anchorIndex=-1;
		/**
		 * Tooltip text shown above the cursor cell, indexed like labels.
		 */
		public String[] hints;
		public Image[] images;
		public int originX;
		public int originY;
		public int pageRows;
		public int columns;
		public int cellWidth;
		public int cellHeight;

		public boolean focusable = true;
		public boolean showFrame = true;
		public String[] captions = null;
		/**
		 * Clips drawing to the grid, hides the scroll bar and lets advanceScroll move the rows.
		 */
		public boolean clipping;

		public int itemCount;
		public final static byte MODE_TEXT = 1;

		int frameColor           	= 0xFFFFFF;

		Image[] overlayImages;
		public int gap;
		public int spacing;
		public boolean highlight = true;
		public Image background;
		public int marker;

		/**
		 * Pixel positions for the five multiSelect slots; handleInput reads only the entries named
		 * in slotIndexes and adds 112 to each y.
		 */
		public final int[] slotOffsetsX={32,22,13,7,6,9,17,27,37,47,55,58,57,51,42};
		public final int[] slotOffsetsY={135,137,144,153,163,174,182,187,187,182,174,163,153,144,137};
		public final int[] slotIndexes={0,3,6,9,12};

		/**
		 * Index of the selected item; -1 until reset, which every constructor calls.
		 */
		int cursor = -1;
		/**
		 * First visible row.
		 */
		int pageTop;
		/**
		 * Holds the number of rows, not pages.
		 */
		int pageCount;
		/**
		 * Pixels the rows are shifted up between row steps in advanceScroll; kept below
		 * cellHeight.
		 */
		int scrollOffset;
		int padding = 2;
		/**
		 * Factor applied to the counts drawn when showCounts is set.
		 */
		int multiplier = 1;
		/**
		 * The grid that draws its image cursor; set by activate.
		 */
		static ItemGrid activeGrid;
		boolean visible;
		public boolean multiSelect;
		boolean showCounts = false;
		boolean showHalfCounts = false;
		boolean circular;
		boolean autoCenter = true;
		int badgeMode;
		int moveDelay;
		public boolean hasCounter = false;
		public boolean interactive = true;
		public boolean locked = false;
		public int idleTicks;
		public int labelHeight;
		/**
		 * Values indexed by the item id from GameScreen.entryItemIds, not by grid index.
		 */
		public int[] badges = null;
		public int[] badgeTotals = null;
		public byte colorState;
		public byte labelMode;
		/**
		 * Item whose label is not highlighted and which the action key cannot select; -2 matches
		 * no index.
		 */
		public byte disabledIndex = -2;
		/**
		 * Index of the last cell tapped; it starts at 0, so a first tap on item 0 selects it at
		 * once.
		 */
		int lastPointed = 0;
		boolean pointerActive = false;
		boolean pressed = false;

		/**
		 * Builds a text grid; a null labels array gives zero items.
		 */
		public ItemGrid( String text, String[] labels, int originX, int originY, int pageRows, int columns, int cellWidth )
		{
			this.labels = labels;
			int itemCount;
			if ( this.labels == null )
			{
				itemCount = 0;
			}
			else
			{
				itemCount = this.labels.length;
			}
			this.setLayout( itemCount, originX, originY, pageRows, columns );
			// This must follow setLayout, which resets cellWidth to 35, and precede wrapText,
			// whose width comes from getGridWidth and so from cellWidth.
			this.cellWidth = cellWidth;
			if ( text != null )
			{
				this.captions = GameScreen.wrapText( text, this.getGridWidth() - 16 );
			}
			this.reset();
			this.activate();
		}

		/**
		 * Same as the text constructor plus subLabels and extraLabels, which paint indexes with
		 * the same index as labels, so each needs at least labels.length entries.
		 */
		public ItemGrid( String text, String[] labels, String[] subLabels, String[] extraLabels, int originX, int originY, int pageRows, int columns, int cellWidth )
		{
			this.labels = labels;
			this.subLabels = subLabels;
			this.extraLabels = extraLabels;
			int itemCount;
			if ( this.labels == null )
			{
				itemCount = 0;
			}
			else
			{
				itemCount = this.labels.length;
			}
			this.setLayout( itemCount, originX, originY, pageRows, columns );
			this.cellWidth = cellWidth;
			if ( text != null )
			{
				this.captions = GameScreen.wrapText( text, this.getGridWidth() - 16 );
			}
			this.reset();
			this.activate();
		}

		/**
		 * Builds an image grid; images must be non-null because its length sets itemCount, and
		 * this constructor neither wraps a caption nor activates the grid.
		 */
		public ItemGrid( Image[] images, int originX, int originY, int pageRows, int columns )
		{
			this.images = images;
			this.setLayout( this.images.length, originX, originY, pageRows, columns );
			this.reset();
		}

		/**
		 * Integer division; e.g. a 240-wide screen and a 113-wide grid give originX 63.
		 */
		public void centerHorizontally()
		{
			originX = ( GameCanvas.screenWidth - this.getGridWidth() ) / 2;
		}

		public void centerVertically()
		{
			originY = ( GameCanvas.screenHeight - this.getGridHeight() ) / 2;
		}
		int[] cursorXs;
		int[] cursorYs;

		/**
		 * When set, image cells are drawn at cursorXs[row], cursorYs[row] in 20 by 20 boxes
		 * instead of in the grid cell, so both arrays need an entry per row.
		 */
		public void setCursorPositions( int[] xs, int[] ys )
		{
			this.cursorXs = xs;
			this.cursorYs = ys;
		}

		/**
		 * Columns of cells plus 8 pixels; e.g. 3 columns of 35 give 113. Caption wrapping uses
		 * this width minus 16.
		 */
		public int getGridWidth()
		{
			return this.cellWidth * this.columns + 8;
		}

		/**
		 * Returns 0 when GameCanvas2.checkChecksum19 is true; otherwise the visible rows plus 14
		 * pixels per caption line plus 16.
		 */
		public int getGridHeight()
		{
			if (GameCanvas2.checkChecksum19())
			{
				return 0;
			}
			int captionsHeight = 0;
			if ( this.captions != null )
			{
				captionsHeight = 14 * this.captions.length;
			}
			return this.cellHeight * this.pageRows + captionsHeight + 16;
		}

		/**
		 * Resets cellWidth and cellHeight to 35 by 20, so constructors must set cellWidth after
		 * calling it.
		 */
		private void setLayout( int itemCount, int originX, int originY, int pageRows, int columns )
		{
			this.originX = originX;
			this.originY = originY;
			this.pageRows = pageRows;
			this.columns = columns;
			this.cellWidth = 35;
			this.cellHeight = 20;
			this.itemCount = itemCount;
			// Rounded up below, e.g. 7 items in 3 columns: 7 / 3 = 2, and 2 * 3 < 7 makes it 3.
			// columns must be non-zero or this division throws.
			this.pageCount = this.itemCount / this.columns;
			if ( this.pageCount * this.columns < this.itemCount )
			{
				++this.pageCount;
			}
		}

		public void reset()
		{
			idleTicks = 0;
			pageTop = 0;
			cursor = 0;
		}

		/**
		 * Each call in this class passes 0 and the selected index.
		 */
		protected final void dispatchTouch( int x, int y )
		{
			MainMidlet.game.onGridSelect( this, x, y );
		}

		public void activate()
		{
			ItemGrid.activeGrid = this;
			this.setVisible( true );
		}

		public void setVisible( boolean visible )
		{
			// Re-centres first when autoCenter is set, so a changed cellWidth or column count
			// takes effect the next time the grid is shown.
			if ( this.autoCenter )
			{
				this.centerHorizontally();
			}
			this.visible = visible;
		}

		public boolean isActive()
		{
			return ItemGrid.activeGrid == this;
		}

		// painting

		public void paint( Graphics graphics )
		{
			// Returns before counting idle ticks when GameCanvas2.checkChecksum19 is true.
			if (GameCanvas2.checkChecksum19())
			{
				return;
			}
			// idleTicks counts paint calls since reset, capped at 10000, and keeps counting while
			// the grid is hidden.
			idleTicks += 1;
			if (idleTicks >= 10000)
			{
				idleTicks = 10000;
			}
			if ( this.visible == false )
			{
				return;
			}

			int extraTop = 0;
			int captionsHeight;
			if ( this.captions == null )
			{
				captionsHeight = 0;
			}
			else
			{
				// Captions take 18 pixels per line plus 2 here and in handleInput, so tap areas
				// line up with the drawn rows.
				captionsHeight = this.captions.length * 18 + 2;
			}
			int topOffset = captionsHeight + this.labelHeight;
			if ( this.showFrame )
			{
				int frameExtra = 8;
				// Grids with no rows, no columns or no labels get a frame 2 pixels shorter.
				if ( this.pageRows == 0 || this.columns == 0 || this.labels == null )
				{
					frameExtra = 6;
				}
				GameCanvas.drawFrame( graphics, this.originX - 2, this.originY - 2, this.cellWidth * this.columns + 12, this.cellHeight * this.pageRows + frameExtra + topOffset + 6, true, false );
			}
			if ( this.captions != null )
			{
				for ( int captionIndex = 0 ; captionIndex < this.captions.length ; ++captionIndex )
				{
					graphics.setColor( 0 );
					GameCanvas.drawOutlinedString( graphics, this.captions[captionIndex], this.originX + 8, this.originY + captionIndex * 18 + 5 + this.labelHeight, 0, GameScreen.colorWhite );
				}
			}
			if ( this.clipping )
			{
				// The clip is reset to the whole screen at the end of paint, so later drawing is
				// not cut.
				graphics.setClip( this.originX + 3, this.originY + 3, this.getGridWidth() - 6, this.getGridHeight() - 6 );
			}
			int offsetShift = 0;
			// Row numbers are absolute: row - pageTop puts the first visible row at originY, and
			// index = row * columns + col, e.g. row 2, column 1 of 3 columns gives 7.
			for ( int row = this.pageTop ; row < this.pageTop + this.pageRows ; ++row )
			{
				for ( int col = 0 ; col < this.columns ; ++col )
				{
					int cellX = this.originX + this.cellWidth * col + offsetShift;
					int cellY = this.originY + this.cellHeight * ( row - this.pageTop ) + offsetShift;
					int index = row * this.columns + col;
					int fillColor = -1;
					if ( this.images != null )
					{
						if ( index < this.images.length )
						{
							// overlayImages[0] is drawn behind every image and overlayImages[1]
							// over the cursor image; without overlays the cursor gets a frame the
							// size of the image plus 5.
							if ( this.overlayImages != null && this.images[index] != null )
							{
								GameCanvas.drawImageIfNotNull( graphics, this.overlayImages[0], cellX + offsetShift + ( this.cellWidth - this.images[index].getWidth() - 1 ) / 2, cellY + topOffset - this.scrollOffset + ( this.cellHeight - this.images[index].getHeight() - 1 ) / 2 );
							}
							if ( this.cursor == index && ItemGrid.activeGrid == this )
							{
								if ( this.images[index] != null )
								{
									if ( this.overlayImages == null )
									{
										GameCanvas.drawFrame( graphics, cellX + offsetShift + 2 + ( this.cellWidth - this.images[index].getWidth() - 1 ) / 2, cellY + topOffset - this.scrollOffset + 2 + ( this.cellHeight - this.images[index].getHeight() - 1 ) / 2, this.images[index].getWidth() + 5, this.images[index].getHeight() + 5, false, false );
									}
									else
									{
										GameCanvas.drawImageIfNotNull( graphics, this.overlayImages[1], cellX + offsetShift + ( this.cellWidth - this.images[index].getWidth() - 1 ) / 2, cellY + topOffset - this.scrollOffset + ( this.cellHeight - this.images[index].getHeight() - 1 ) / 2 );
									}
								}
								else
								{
									GameCanvas.drawFrame( graphics, cellX + offsetShift + 4, cellY + topOffset - this.scrollOffset + 3, this.cellWidth, this.cellHeight, true, false );
								}
							}
							// cursorXs and cursorYs are indexed by row, not by item index.
							if ( this.cursor == index && ItemGrid.activeGrid == this )
							{
								graphics.setColor( GameScreen.colorYellow );
								if ( this.cursorXs != null )
								{
									graphics.drawRoundRect( this.cursorXs[row], this.cursorYs[row], 20, 20, 3, 3 );
								}
							}
							// Without custom positions the image sits 5 pixels into the cell,
							// centred horizontally only when there are no labels, since labels
							// then follow the image.
							if ( this.cursorXs == null )
							{
								if ( this.images[index] != null )
								{
									int textShift = 0;
									if ( this.labels == null )
									{
										textShift = ( this.cellWidth - this.images[index].getWidth() - 1 ) / 2;
									}
									GameCanvas.drawImageIfNotNull( graphics, this.images[index], cellX + offsetShift + 5 + textShift, cellY + topOffset - this.scrollOffset + 5 + ( this.cellHeight - this.images[index].getHeight() - 1 ) / 2 );
									// The badge lookup goes through GameScreen.entryItemIds, so
									// that array must cover every drawn grid index; -1 there means
									// no badge.
									if(this.badges!= null && GameScreen.entryItemIds[index] != -1)
									{
										GameCanvas.drawNumber( graphics, GameScreen.numberImage, "" + this.badges[ GameScreen.entryItemIds[index] ], cellX + offsetShift + 14 + ( this.cellWidth - this.images[index].getWidth() - 1 ) / 2, cellY + topOffset - this.scrollOffset + 15 + ( this.cellHeight - this.images[index].getHeight() - 1 ) / 2, 6, 0 );
									}
									graphics.setColor( fillColor );
									if ( fillColor > 0 && fillColor != GameScreen.colorWhite)
									{
										graphics.fillRect( cellX + offsetShift + 5 + ( this.cellWidth - this.images[index].getWidth() - 1 ) / 2, cellY + topOffset - this.scrollOffset + 5 + ( this.cellHeight - this.images[index].getHeight() - 1 ) / 2, 3, 3 );
									}
								}
							}
							else
							{
								if ( this.images[index] != null )
								{
									GameCanvas.drawImageIfNotNull( graphics, this.images[index], this.cursorXs[row] + ( 20 - this.images[index].getWidth() - 1 ) / 2 + 1, this.cursorYs[row] + ( 20 - this.images[index].getHeight() ) / 2 + 1 );
									graphics.setColor( fillColor );
									if ( fillColor > 0 && fillColor != GameScreen.colorWhite )
									{
										graphics.fillRect( this.cursorXs[row] + ( 20 - this.images[index].getWidth() - 1 ) / 2 + 1, this.cursorYs[row] + ( 20 - this.images[index].getHeight() ) / 2 + 1, 3, 3 );
									}
								}
							}
						}
						else if ( this.cursor == index && ItemGrid.activeGrid == this )
						{
							// Cells past the end of images still show the cursor frame.
							GameCanvas.drawFrame( graphics, cellX + offsetShift + 4, cellY + topOffset - this.scrollOffset + 3, this.cellWidth, this.cellHeight, true, false );
						}
					}

					if ( this.labels != null )
					{
						int textShift = 0;
						graphics.setColor( 0 );

						// Blue bar behind the cursor row, drawn only when focusable and highlight
						// are both set.
						if ( this.focusable )
						{
							if ( this.cursor == index )
							{
								if ( this.highlight )
								{
									graphics.setColor( GameScreen.colorBlue );
									graphics.fillRect( cellX + offsetShift + 1, cellY + topOffset - this.scrollOffset + 3, this.cellWidth + 6, this.cellHeight + 1 );
								}
							}
						}

						// MODE_TEXT centres the label across the full row width, less 9; e.g. 3
						// columns of 35 and a 45-pixel label give (105 - 45) / 2 - 9 = 21.
						if ( this.labelMode == MODE_TEXT && index < this.labels.length )
						{
							textShift = ( this.cellWidth * this.columns - GameScreen.measureText( this.labels[index], GameCanvas.smallFont ) ) / 2 - 9;
						}

						int defaultColor = 0xFFFFFF;
						int  textColor;
						// The cursor label is yellow unless it is disabledIndex or highlight is
						// off; a non-focusable grid draws every label white.
						if ( this.cursor == index && this.disabledIndex != index && this.highlight)
						{
							textColor = 0xFFD821;
						}
						else
						{
							textColor = 0xFFFFFF;
						}
						if ( this.focusable == false )
						{
							textColor = GameScreen.colorWhite;
						}
						if ( this.labelMode == MODE_TEXT && index < this.labels.length )
						{
							textShift = ( this.cellWidth * this.columns - GameScreen.measureText( this.labels[index], GameCanvas.smallFont ) ) / 2 - 9;
						}
						// With images, text starts after the width of images[0] plus 5, the same
						// shift for every row.
						if ( this.images != null )
						{
							textShift += this.images[0].getWidth() + 5;
						}
						if ( index < this.labels.length )
						{
							// colorState sets the graphics colour to green for -1 or red for 1,
							// and only for the last label.
							if ( index == this.labels.length - 1 )
							{
								if ( this.colorState == -1 )
								{
									graphics.setColor( GameScreen.colorGreen );
								}
								else if ( this.colorState == 1 )
								{
									graphics.setColor( GameScreen.colorRed );
								}
							}
							GameCanvas.drawOutlinedString( graphics, this.labels[index], cellX + offsetShift + 2 + textShift, cellY + topOffset - this.scrollOffset + 5, 0, textColor );

							// subLabels start near the middle of the cell and extraLabels 40
							// pixels before its right edge.
							if(this.subLabels != null)
								GameCanvas.drawOutlinedString( graphics, this.subLabels[index], cellX + offsetShift + 2 + textShift + 5 + this.cellWidth/2 - 10, cellY + topOffset - this.scrollOffset + 5, 0, textColor );

							if(this.extraLabels != null)
								GameCanvas.drawOutlinedString(graphics, this.extraLabels[index], cellX + offsetShift + 2 + textShift + 5 + this.cellWidth - 40, cellY + topOffset - this.scrollOffset + 5, 0, textColor );

						}

						if(this.badges !=  null)
						{
							// An entryItemIds value of -1 means the item shows no badge and no
							// counts.
							if(GameScreen.entryItemIds[ index ] == -1)
							{

							}
							else
							{
								// badgeMode 0 draws the badge 20 pixels in from the grid's right
								// edge; other modes draw nothing.
								if(this.badgeMode == 0)
								{
									if(this.hoverIndex != 0)
									{
										GameCanvas.drawNumber( graphics, GameScreen.numberImage, "" + this.badges[ GameScreen.entryItemIds[index] ], this.originX + this.getGridWidth() - 20, cellY + topOffset - this.scrollOffset + 9, 6, 0 );
									}
									else
									{
										GameCanvas.drawNumber( graphics, GameScreen.numberImage, "1", this.originX + this.getGridWidth() - 20, cellY + topOffset - this.scrollOffset + 9, 6, 0 );
									}
								}
								else
								{
								}
							}
						}

						// showCounts and showHalfCounts draw at the same spot: field 3 of
						// readItemValue times multiplier, or halved with integer division, e.g. 7
						// gives 3.
						if ( this.showCounts && GameScreen.entryItemIds[index] != -1)
						{
							GameCanvas.drawNumber( graphics, GameScreen.numberImage, "" + multiplier*GameScreen.readItemValue( GameScreen.entryItemIds[index], 3 ), cellX + offsetShift + 9 + textShift + 70, cellY + topOffset - this.scrollOffset + 9, 6, 0 );
						}

						if ( this.showHalfCounts && GameScreen.entryItemIds[index] != -1)
						{
							GameCanvas.drawNumber( graphics, GameScreen.numberImage, "" + GameScreen.readItemValue( GameScreen.entryItemIds[index], 3 )/2, cellX + offsetShift + 9 + textShift + 70, cellY + topOffset - this.scrollOffset + 9, 6, 0 );
						}
					}
					// A hint box 23 pixels tall sits just above the cursor cell, as wide as the
					// hint text plus 4.
					if ( this.cursor == row * this.columns + col && this.hints != null )
					{
						GameCanvas.drawFrame( graphics, cellX, cellY + topOffset - 23, GameScreen.measureText( this.hints[row * this.columns + col], GameCanvas.smallFont ) + 4, 23, true, false );
						GameCanvas.drawOutlinedString( graphics, this.hints[row * this.columns + col], cellX + 3, cellY + topOffset - 20, 0, GameScreen.colorWhite );
					}
				}
			}
			// The scroll bar appears only when the items exceed one page and clipping is off.
			if ( this.pageRows * this.columns < this.itemCount && this.clipping == false )
			{
				GameCanvas.drawFrame( graphics, this.originX + this.cellWidth * this.columns, this.originY + 3, 10, this.pageRows * this.cellHeight, true, false );
				// Bar length is the visible height divided by the number of pages, in thousandths;
				// barOffset is pixels per row times 1000. E.g. 4 rows of 20, 1 column, 10 items:
				// 10000 / 4 = 2500, barHeight 80000 / 2500 = 32, barOffset 8000. Each step of
				// pageTop then moves the bar 8 pixels, and pageTop 6 puts its end at 80.
				int barHeight = this.pageRows * this.cellHeight * 1000 / (this.itemCount * 1000 / (this.pageRows * this.columns));
				int barOffset = barHeight * 1000 / (this.pageRows * this.columns);
				graphics.setColor( 0x433425 );
				graphics.fillRect( this.originX + this.cellWidth * this.columns + 2, this.originY + 3 + barOffset * this.pageTop / 1000, 6, barHeight );

			}
			graphics.setClip( 0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight );
		}

		/**
		 * Returns cursor when there are items and cursor is below itemCount, else 0, so callers
		 * still get an index from an empty grid.
		 */
		public int getSelectedIndex()
		{
			if ( this.itemCount > 0 && this.cursor < this.itemCount )
			{
				return this.cursor;
			}
			else
			{
				return 0;
			}
		}

		// input

		public void handleKey( int keyCode )
		{
			if ( this.focusable )
			{
				// The action key selects the current item unless it equals disabledIndex; the same
				// key then still goes through the direction switch.
				if ( GameScreen.isActionKey( keyCode ) )
				{
					if ( this.getSelectedIndex() >= 0 && this.getSelectedIndex() < this.itemCount )
					{
						if(getSelectedIndex() != disabledIndex)
							this.dispatchTouch( 0, this.getSelectedIndex() );
					}
				}
				switch ( keyCode )
				{
				case GameCanvas.DIR_LEFT:
				case GameCanvas.DIGIT_4:
					// Grids with one column ignore left and right. multiSelect cycles the cursor
					// over slots 0 to 4, moving only while moveDelay is 0, and sets moveDelay to
					// -3 (right sets 3).
					if ( this.columns <= 1 || this.multiSelect )
					{
						if ( this.multiSelect && this.moveDelay == 0 )
						{
							--this.cursor;
							if ( this.cursor < 0 )
							{
								this.cursor = 4;
							}
							this.moveDelay = -3;
						}
						break;
					}
					if ( this.cursor == 0 && this.circular )
					{
					}
					if ( this.cursor >= 1 )
					{
						--this.cursor;
						// Stepping back from column 0 lands in the last column of the row above,
						// e.g. cursor 3 to 2 with 3 columns. Circular grids undo the step to stay
						// in the row. Others scroll up one row when there are more rows than fit,
						// the cursor row is in the upper half of the page and pageTop is above 0.
						if ( this.cursor % this.columns == this.columns - 1 )
						{
							if ( this.circular )
							{
								++this.cursor;
								break;
							}
							if ( this.pageCount > this.pageRows && this.cursor / this.columns - this.pageTop <= this.pageRows / 2 && this.pageTop > 0 )
							{
								--this.pageTop;
								break;
							}
						}
						break;
					}
					// At item 0 a non-circular grid wraps to the last item and shows the final
					// page.
					if ( !this.circular )
					{
						this.cursor = this.itemCount - 1;
						if ( this.pageCount > this.pageRows )
						{
							this.pageTop = this.pageCount - this.pageRows;
							break;
						}
						this.pageTop = 0;
						break;
					}
					break;
				case GameCanvas.DIR_RIGHT:
				case GameCanvas.DIGIT_6:
					if ( this.columns <= 1 || this.multiSelect )
					{
						if ( this.multiSelect && this.moveDelay == 0 )
						{
							++this.cursor;
							if ( this.cursor > 4 )
							{
								this.cursor = 0;
							}
							this.moveDelay = 3;
						}
						break;
					}
					if ( this.cursor < this.itemCount - 1 )
					{
						++this.cursor;
						// Circular grids undo a step that crosses into column 0 of the next row.
						if ( this.circular )
						{
							if ( this.cursor % this.columns == 0 )
							{
								--this.cursor;
								break;
							}
							break;
						}
						else
						{
							// Scrolls down one row when rows remain below the page and the cursor
							// row is at or past its middle.
							if ( this.pageCount - this.pageTop > this.pageRows && this.cursor / this.columns - this.pageTop >= this.pageRows / 2 )
							{
								++this.pageTop;
								break;
							}
							break;
						}
					}
					else if ( !this.circular )
					{
						// Past the last item a non-circular grid wraps to the first item at the
						// top.
						this.cursor = 0;
						this.pageTop = 0;
						break;
					}
					break;
				case GameCanvas.DIR_UP:
				case GameCanvas.DIGIT_2:
					// Up and down act only when there is more than one row.
					if ( this.pageCount > 1 )
					{
						// Scrolls up before moving when the cursor is in the top visible row.
						if ( this.pageTop > 0 && this.cursor / this.columns - this.pageTop <= 0 )
						{
							--this.pageTop;
						}
						if ( this.cursor >= this.columns )
						{
							this.cursor -= this.columns;
							break;
						}
						if ( !this.circular )
						{
							// wrap to the last row, keeping the column where possible
							final int column = this.cursor % this.columns;
							// E.g. 8 items in 3 columns: lastColumn is 1, so from cursor 0 the
							// target is 7 + 0 - 1 = 6, column 0 of the last row; from cursor 2 it
							// clamps to item 7.
							final int lastColumn = ( this.itemCount - 1 ) % this.columns;
							if ( column >= lastColumn )
							{
								this.cursor = this.itemCount - 1;
							}
							else
							{
								this.cursor = this.itemCount - 1 + column - lastColumn;
							}
							// Shows the last page, or the top when all rows fit.
							if ( this.pageRows > this.pageCount )
							{
								this.pageTop = 0;
								break;
							}
							this.pageTop = this.pageCount - this.pageRows;
							break;
						}
						break;
					}
					break;
				case GameCanvas.DIR_DOWN:
				case GameCanvas.DIGIT_8:
					if ( this.pageCount > 1 )
					{
						// Scrolls down before moving when the cursor is in the last visible row
						// and more rows lie below.
						if ( this.pageCount - this.pageTop > this.pageRows && this.cursor / this.columns - this.pageTop >= this.pageRows - 1 )
						{
							++this.pageTop;
						}
						this.cursor += this.columns;
						if ( this.cursor > this.itemCount - 1 )
						{
							if ( !this.circular )
							{
								this.pageTop = 0;
								// Past the end a non-circular grid returns to the same column in
								// the top row, e.g. cursor 7 with 3 columns becomes 1; a circular
								// grid undoes the step.
								this.cursor %= this.columns;
								break;
							}
							this.cursor -= this.columns;
							break;
						}
						else
						{
							break;
						}
					}
					break;
				}
			}
		}

		/**
		 * Smooth scroll for clipped grids: each call moves one pixel, and after cellHeight calls,
		 * e.g. 20, scrollOffset returns to 0 and pageTop moves down a row. It stops once the last
		 * page is shown.
		 */
		public void advanceScroll()
		{
			if ( this.clipping && this.pageTop < this.pageCount - this.pageRows )
			{
				++this.scrollOffset;
				if ( this.scrollOffset >= this.cellHeight )
				{
					this.scrollOffset = 0;
					++this.pageTop;
				}
			}
		}

		/**
		 * Keys are processed first, then the pointer position. Captions and labelHeight lie above the
		 * rows as in paint.
		 */
		public void handleInput( int x, int y, int keyCode )
		{
			this.handleKey( keyCode );
			if ( this.focusable )
			{
				int captionsHeight;
				if ( this.captions == null )
				{
					captionsHeight = 0;
				}
				else
				{
					captionsHeight = this.captions.length * 18 + 2;
				}
				int offsetShift = 0;
				int hitIndex = -1;
				this.pointerActive = false;
				if ( this.multiSelect == false )
				{
					for ( int row = this.pageTop ; row < this.pageTop + this.pageRows ; ++row )
					{
						for ( int col = 0 ; col < this.columns ; ++col )
						{
							int cellX = this.originX + this.cellWidth * col + offsetShift;
							int cellY = this.originY + this.cellHeight * ( row - this.pageTop ) + offsetShift;
							// The hit box starts 6 pixels right of and 7 below the cell, matching
							// paint's offsets, and is cellWidth - 4 wide and cellHeight tall, with
							// every edge exclusive.
							int hitLeft = cellX + offsetShift + 4 + 2;
							int hitTop = cellY + captionsHeight + this.labelHeight - this.scrollOffset + 4 + 3;
							if ( x > hitLeft && y > hitTop && x < hitLeft + this.cellWidth - 4 && y < hitTop + this.cellHeight )
							{
								// Same as index < itemCount, so empty cells after the last item
								// are not hit.
								if ( row * this.columns + col - 1 < this.itemCount - 1 )
								{
									hitIndex = row * this.columns + col;
									pointerActive = true;
									// Any hit resets the game's inactivityTimer.
									MainMidlet.game.inactivityTimer = 0;
								}
							}
						}
					}
					if ( this.pageRows * this.columns < this.itemCount && this.clipping == false )
					{
						int barLeft = this.originX + this.cellWidth * this.columns;
						int barRight = this.originX + this.cellWidth * this.columns + 15;
						int barTop = this.originY + 3;
						int barBottom = this.originY + 3 + this.pageRows * this.cellHeight;
						int barSpan = this.pageRows * this.cellHeight * 1000 / (this.itemCount * 1000 / (this.pageRows * this.columns));
						barSpan = barSpan * 1000 / (this.pageRows * this.columns);
						if ( x > barLeft && x < barRight && y > barTop && y < barBottom )
						{
							// Maps the tap to a row with paint's pixels-per-row scale, e.g. 40
							// pixels down at 8000 gives row 5, then clamps to the last page.
							this.pageTop = (y - barTop) * 1000 / barSpan;
							if ( this.pageTop > this.pageCount - this.pageRows )
							{
								this.pageTop = this.pageCount - this.pageRows;
							}
							pointerActive = true;
							MainMidlet.game.inactivityTimer = 0;
						}
					}
					if(!pointerActive)
					{
						hitIndex = -1;
					}
					if ( hitIndex != -1 )
					{
						this.cursor = hitIndex;
					}
					// a second tap on the same item selects it
					if ( hitIndex != -1 && ( this.getSelectedIndex() >= 0 && this.getSelectedIndex() < this.itemCount ))
					{
						// lastPointed is compared before it is updated, so the first tap on a cell
						// only moves the cursor and the next tap on the same cell selects it.
						if(lastPointed == getSelectedIndex())
						{
							pressed = true;
							this.dispatchTouch( 0, this.getSelectedIndex());
						}
					}
					if ( hitIndex != -1 )
					{
						lastPointed = hitIndex;
					}
				}
				else
				{
					// Slot idx takes its coordinates from slotIndexes[idx] and covers a 20 by 20
					// box 112 pixels lower, e.g. slot 0 spans x 32 to 52 and y 247 to 267, edges
					// exclusive. A later slot wins where boxes overlap.
					for ( int idx = 0 ; idx < 5 ; ++idx )
					{
						if ( x > this.slotOffsetsX[ this.slotIndexes[idx] ] && y > this.slotOffsetsY[ this.slotIndexes[idx] ] + 112 && x < this.slotOffsetsX[ this.slotIndexes[idx] ] + 20 && y < this.slotOffsetsY[ this.slotIndexes[idx] ] + 112 + 20 )
						{
							hitIndex = idx;
							pointerActive = true;
						}
					}
					if(!pointerActive)
					{
						hitIndex = -1;
					}
					if ( hitIndex != -1 )
					{
						this.cursor = hitIndex;
					}
					if ( hitIndex != -1 && ( this.getSelectedIndex() >= 0 && this.getSelectedIndex() < this.itemCount ))
					{
						// In multiSelect a single tap selects at once.
						this.dispatchTouch( 0, this.getSelectedIndex() );
					}
				}
			}
		}
	}
