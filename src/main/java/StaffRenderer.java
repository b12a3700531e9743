import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

//just the staff drawing component
public final class StaffRenderer {
	private int startX;
	private int startRow;
	private int cellWidth;
	private int cellHeight;
	private int panelWidth;
	private int outsidePercentage;
	private int gridLeft;
	private int xSpace;
	private int rowHeight;
	private int noteRadius;
	private Pattern ps;
	private Font noteFont;
	int rowCount;
	int columnCount;

	
	/**
	 * ps keeps the object AppState.strings referred to at construction; assigning a new object
	 * to that field later is not seen here. Changing the same object's contents is seen.
	 */
	public StaffRenderer() {
		startX = -1;
		outsidePercentage = 5;
		ps = AppState.strings;
	}

	//@return text length in current font
	private static int getTextLength(Graphics g, String t) {
		Font f = g.getFont();
		char[] str = t.toCharArray();
		return f.charsWidth(str, 0, str.length);
	}
	
	/**
	 * Width to reserve right of the grid for the start-fret label: the wider of the number and
	 * "fr". It is 0 when startFret is 0, since no label is needed then.
	 */
	private int noteLabelLength(Graphics g) {
		if (AppState.startFret != 0) {
			int w = getTextLength(g, Integer.toString(AppState.startFret + 1));
			int w2 = getTextLength(g, "fr");
			if (w > w2) {
				return w;
			} else {
				return w2;
			}
		} 
		return 0;
	}

	private void layout(Graphics g) {
		Font f = g.getFont();
		// A clip wider than 9 font heights switches to the large font for the title and fret
		// label.
		if (g.getClipWidth() / f.getHeight() > 9) {
			f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Font.SIZE_LARGE);
			g.setFont(f);
		}
		noteFont = g.getFont();
		// Note labels use the small font when the clip is under 130% of one font line per row.
		// Example: clip 120, font 15, 5 rows gives 160, so the font is kept.
		if ((100 * g.getClipHeight()) / (noteFont.getHeight() * (ps.getSpan() + 1)) < 130) {
			noteFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		}
		startX = g.getClipX();
		startRow = g.getClipY();
		panelWidth = g.getClipWidth();
		panelWidth *= 100;
		// The 5% outside margin is removed here, so a 210 wide clip gives 200.
		panelWidth /= 100 + outsidePercentage;
		cellHeight = g.getClipHeight();
		
		startRow += f.getHeight();
		cellHeight -= f.getHeight();
			
		if (AppState.showLabels)
			cellHeight -= noteFont.getHeight();

		// There are span + 1 rows and one column per pattern entry. The pattern needs at
		// least 2 entries, because the column spacing divides by size minus 1.
		rowCount = ps.getSpan() + 1;
		columnCount = ps.getSize();
		// limit the width to 150% of the height-based proportion
		if ((panelWidth * 100 * rowCount) / (cellHeight * columnCount) > 150) {
			panelWidth = 150 * cellHeight * columnCount;
			panelWidth /= 100 * rowCount;
		}
		// limit how tall the staff gets relative to its width
		if ((cellHeight * columnCount) / (panelWidth * 100 * rowCount) > 200) {
			panelWidth = 100 * rowCount;
			panelWidth /= 200 * cellHeight * columnCount;
		}

		// keep the staff centered horizontally
		startX = (g.getClipWidth() - panelWidth) / 2;
	
		// do we have room?
		if (noteLabelLength(g) > g.getClipWidth() - (startX + panelWidth + noteRadius)) {
			// shrink to make room
			panelWidth -= noteLabelLength(g);
		}

		//size of note
		int cellSize;
		int maxRows;
		// Picks the tighter dimension, comparing the space per column with the space per row, so
		// the notes fit both ways.
		if (panelWidth / columnCount > cellHeight / rowCount) {
			cellSize = cellHeight;
			maxRows = rowCount;
		} else {
			cellSize = panelWidth;
			maxRows = columnCount;
		}

		// size of note is limited by size of panel
		noteRadius = ((cellSize / maxRows) * 35) / 100;
		// The grid is inset by one radius on each side, so notes on the outer columns stay inside
		// the panel.
		startX += noteRadius;
		panelWidth -= 2 * noteRadius;

		rowHeight = cellHeight / (ps.getSpan() + 1);
		// Shifting down one row leaves room above the grid for the open and muted markers, drawn
		// at startRow - rowHeight / 2.
		startRow += rowHeight;
		cellHeight -= rowHeight;
		xSpace = panelWidth / ((ps.getSize() - 1) * 100);

		// left edge of the grid
		gridLeft = startX;
		cellWidth = panelWidth;
		// Example: width 150 with 6 columns gives 30 pixels between lines.
		xSpace = cellWidth / (columnCount - 1);

	}

	private static void fillCircle(Graphics g, int x, int y, int r) {
		// fillArc takes a top-left corner and a diameter, so the corner is shifted by r to centre
		// the circle on x, y.
		g.fillArc(x - r, y - r, r * 2, r * 2, 0, 360);
	}

	private static void drawCross(Graphics g, int x, int y, int r) {
		// A half-side of r / 1.4 puts the cross's corners on the note circle. For r 14, s is 10
		// and step is 3, so the strokes are 3 pixels thick.
		int s = (r * 100) / 140;
		int step = s / 4;
		step++;
		for (int j = 0; j < step; j++) {
			g.drawLine(x - s + j, y - s, x + s, y + s - j);
			g.drawLine(x - s, y - s + j, x + s - j, y + s);
			g.drawLine(x + s - j, y - s, x - s, y + s - j);
			g.drawLine(x + s, y - s + j, x - s + j, y + s);
		}
	}

	private void drawGrid(Graphics g) {
		//thick top line when the start fret is 0
		if (AppState.startFret == 0) {
			// The bar is 3 pixels thick, starting 1 above the top line. The width has + 1 to cover
			// the last vertical line.
			g.fillRect(gridLeft, startRow - 1, xSpace * (columnCount - 1) + 1, 3);
		}
		//draw vertical lines
		for (int k = 0; k < ps.getSize(); k++) {
			g.fillRect(gridLeft + xSpace * k, startRow, 1, rowHeight * ps.getSpan());
		}
		//draw horizontal lines
		for (int i = 0; i <= ps.getSpan(); i++) {
			g.fillRect(gridLeft, startRow + rowHeight * i, xSpace * (columnCount - 1), 1);
		}
		//draw notes
		for (int k = 0; k < ps.getSize(); k++) {
			// Offsets above 0 draw a dot centred in row offset - startFret - 1; with offset 3
			// and startFret 0 that is row 2. An offset of 0 draws a ring above the grid and -1
			// draws a cross there.
			if (ps.getOffset(k) > 0) {
				fillCircle(g, gridLeft + xSpace * k,
						startRow + rowHeight * (ps.getOffset(k) - AppState.startFret - 1) + rowHeight / 2, noteRadius);
			}
			if (ps.getOffset(k) == 0) {
				fillCircle(g, gridLeft + xSpace * k, startRow - rowHeight / 2, noteRadius);
				// The ring is a white disc over a black one. The colour must go back to black
				// because later drawing assumes it.
				g.setColor(0xffffff);
				fillCircle(g, gridLeft + xSpace * k, startRow - rowHeight / 2, (2 * noteRadius) / 3);
				g.setColor(0x000000);
			}
			if (ps.getOffset(k) == -1) {
				drawCross(g, gridLeft + xSpace * k, startRow - rowHeight / 2, noteRadius);
			}
		}
		if (AppState.playback.baseFret != 0) {
			g.drawString(Integer.toString(AppState.playback.baseFret + 1),
					gridLeft + xSpace * (ps.getSize() - 1) + noteRadius,
					startRow + rowHeight / 2, Graphics.LEFT | Graphics.BASELINE);
			g.drawString("fr", gridLeft + xSpace * (ps.getSize() - 1)
					+ noteRadius, startRow + rowHeight / 2,
					Graphics.LEFT | Graphics.TOP);
		}
		g.drawString(AppState.currentChord.getName() + " " + AppState.playback.getPositionText(),
				startX + panelWidth / 2, startRow - rowHeight, Graphics.HCENTER
						| Graphics.BOTTOM);
		if (AppState.showLabels) {
			// The font is left as noteFont after this.
			g.setFont(noteFont);
			for (int k = 0; k < ps.getSize(); k++) {
				g.drawString(ps.getOffsetNote(k).toString(), gridLeft + xSpace * k,
						startRow + rowHeight * ps.getSpan(), Graphics.HCENTER
								| Graphics.TOP);
			}
		}

	}

	//draw chord
	public final void paint(Graphics g) {
		layout(g);
		if (AppState.playback.getMatchCount() != 0) {
			drawGrid(g);
		} else {
			g.drawString(AppState.currentChord.getName() + AppState.playback.getPositionText(),
					g.getClipWidth() / 2, startRow - rowHeight, Graphics.HCENTER | Graphics.BOTTOM);
			g.drawString("Not found", startX + panelWidth / 2, startRow
					+ cellHeight / 2, Graphics.HCENTER | Graphics.BOTTOM);
		}
	}
}
