/*
 * Shows a single upcoming piece on a small grid of blocks. Two grids are built once in init: four
 * rows by five columns, and four rows by four columns. setPiece empties the grid currently shown,
 * fills the cells forming the requested type in whichever grid suits it, makes that grid active
 * and requests a redraw. onDraw then fits the active grid's cells into the measured view and
 * paints each block with its fill and border colors.
 */
package com.lanvorio.presentation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lanvorio.pieces.Block;
import com.lanvorio.pieces.MovablePiece;
import com.lanvorio.pieces.PieceType;

import java.util.ArrayList;

public class ViewNextPieceTetris extends View {
    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    private float cellSize;
    private float padding;
    /**
     * The five-column grid is used for I, S, T and Z, and the four-column one for the square, J
     * and L, so each piece sits horizontally centered.
     */
    private int wideColumnCount = 5;
    private int narrowColumnCount = 4;
    private int rowCount = 4;
    float pieceWidth;
    float pieceHeight;
    private float strokeWidth;

    /**
     * The type last passed to setPiece; it is used only to skip work when the same type is set
     * again.
     */
    private PieceType currentPiece;
    private ArrayList<ArrayList<Block>> wideGrid;
    private ArrayList<ArrayList<Block>> narrowGrid;
    /**
     * Always refers to one of the two grids above, set in init or fillPiece, so filling blocks
     * through it changes that grid.
     */
    private ArrayList<ArrayList<Block>> activeGrid;

    public ViewNextPieceTetris(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public ViewNextPieceTetris(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ViewNextPieceTetris(Context context) {
        super(context);

        init();
    }

    /**
     * Resets every block of the active grid to the black empty state. It must run before fillPiece
     * switches grids, since only the grid holding the previous piece is cleared. This keeps filled
     * blocks in the active grid alone.
     */
    private void clearCells() {
        if (activeGrid != null) {
            for (ArrayList<Block> row : activeGrid) {
                for (Block b : row) {
                    b.empty("#000000", "#000000");
                }
            }
        }
    }

    /**
     * Selects the grid for the type and fills four blocks, addressed as get(row).get(column). For
     * example, Piece_I fills column 2 of rows 0 to 3, the middle column of the five-wide grid. A
     * type matching no branch, null included, leaves activeGrid unchanged and fills nothing.
     */
    private void fillPiece(PieceType type) {
        if (type == PieceType.PieceSquare) {
            activeGrid = narrowGrid;
            Block block1 = activeGrid.get(1).get(1);
            Block block2 = activeGrid.get(1).get(2);
            Block block3 = activeGrid.get(2).get(1);
            Block block4 = activeGrid.get(2).get(2);

            // The square takes MovablePiece's shared default colors, while the other types pass
            // their own literal colors.
            block1.fill(MovablePiece.defaultFillColor, MovablePiece.defaultBorderColor);
            block2.fill(MovablePiece.defaultFillColor, MovablePiece.defaultBorderColor);
            block3.fill(MovablePiece.defaultFillColor, MovablePiece.defaultBorderColor);
            block4.fill(MovablePiece.defaultFillColor, MovablePiece.defaultBorderColor);
        } else if (type == PieceType.Piece_I) {
            activeGrid = wideGrid;
            Block block1 = activeGrid.get(0).get(2);
            Block block2 = activeGrid.get(1).get(2);
            Block block3 = activeGrid.get(2).get(2);
            Block block4 = activeGrid.get(3).get(2);

            block1.fill("#00FFFF", "#000000");
            block2.fill("#00FFFF", "#000000");
            block3.fill("#00FFFF", "#000000");
            block4.fill("#00FFFF", "#000000");
        } else if (type == PieceType.Piece_J) {
            activeGrid = narrowGrid;
            Block block1 = activeGrid.get(0).get(2);
            Block block2 = activeGrid.get(1).get(2);
            Block block3 = activeGrid.get(2).get(2);
            Block block4 = activeGrid.get(2).get(1);

            block1.fill("#0000FF", "#000000");
            block2.fill("#0000FF", "#000000");
            block3.fill("#0000FF", "#000000");
            block4.fill("#0000FF", "#000000");
        } else if (type == PieceType.Piece_L) {
            activeGrid = narrowGrid;
            Block block1 = activeGrid.get(0).get(1);
            Block block2 = activeGrid.get(1).get(1);
            Block block3 = activeGrid.get(2).get(1);
            Block block4 = activeGrid.get(2).get(2);

            block1.fill("#FFA500", "#000000");
            block2.fill("#FFA500", "#000000");
            block3.fill("#FFA500", "#000000");
            block4.fill("#FFA500", "#000000");
        } else if (type == PieceType.Piece_S) {
            activeGrid = wideGrid;
            // S and Z mirror each other: S takes columns 2 and 3 on row 1 and columns 1 and 2 on
            // row 2, while Z takes columns 1 and 2, then 2 and 3.
            Block block1 = activeGrid.get(1).get(3);
            Block block2 = activeGrid.get(1).get(2);
            Block block3 = activeGrid.get(2).get(2);
            Block block4 = activeGrid.get(2).get(1);

            block1.fill("#00FF00", "#000000");
            block2.fill("#00FF00", "#000000");
            block3.fill("#00FF00", "#000000");
            block4.fill("#00FF00", "#000000");
        } else if (type == PieceType.Piece_T) {
            activeGrid = wideGrid;
            // T has a single block at row 1, column 2, above three blocks across row 2, columns 1
            // to 3.
            Block block1 = activeGrid.get(1).get(2);
            Block block2 = activeGrid.get(2).get(1);
            Block block3 = activeGrid.get(2).get(2);
            Block block4 = activeGrid.get(2).get(3);

            block1.fill("#C154C1", "#000000");
            block2.fill("#C154C1", "#000000");
            block3.fill("#C154C1", "#000000");
            block4.fill("#C154C1", "#000000");
        } else if (type == PieceType.Piece_Z) {
            activeGrid = wideGrid;
            Block block1 = activeGrid.get(1).get(1);
            Block block2 = activeGrid.get(1).get(2);
            Block block3 = activeGrid.get(2).get(2);
            Block block4 = activeGrid.get(2).get(3);

            block1.fill("#FF0000", "#000000");
            block2.fill("#FF0000", "#000000");
            block3.fill("#FF0000", "#000000");
            block4.fill("#FF0000", "#000000");
        }
    }

    /**
     * Builds both grids row by row in one loop, since they share rowCount. Each Block receives its
     * row and column and starts with black fill and black border.
     */
    private void init() {
        currentPiece = null;

        wideGrid = new ArrayList<>();
        narrowGrid = new ArrayList<>();

        for (int row = 0; row < rowCount; row++) {
            ArrayList<Block> wideRow = new ArrayList<>();

            for (int col = 0; col < wideColumnCount; col++) {
                wideRow.add(new Block(row, col, "#000000", "#000000", false));
            }

            wideGrid.add(wideRow);

            ArrayList<Block> narrowRow = new ArrayList<>();

            for (int col = 0; col < narrowColumnCount; col++) {
                narrowRow.add(new Block(row, col, "#000000", "#000000", false));
            }

            narrowGrid.add(narrowRow);
        }

        // The wide grid is shown, all empty, until the first setPiece.
        activeGrid = wideGrid;
        viewWidth = 0;
        viewHeight = 0;
        cellSize = 0;
        pieceWidth = 0;
        pieceHeight = 0;

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // Padding of 2 dp and a border width of 0.8 dp, both converted to pixels for this screen.
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2,getResources().getDisplayMetrics()); // px
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0.8f,getResources().getDisplayMetrics()); // px
    }

    // Queremos que el board sea JUSTO el espacio necesario que quede en el view
    @Override
    protected void onDraw(Canvas canvas) {
        if (activeGrid == null) {
            paint.setColor(Color.BLACK);
            canvas.drawRect(0, 0, viewWidth, viewHeight, paint);
        } else {
            // The column count comes from the active grid, so the cell size changes when switching
            // between the four- and five-column grids.
            int columns = activeGrid.get(0).size();

            // Calcular el tamaño de celda en cada dibujado
            float widthCellSize = (viewWidth - 2 * padding) / columns;
            float heightCellSize = (viewHeight - 2 * padding) / rowCount;

            // The smaller candidate wins so all cells fit. For example, with padding 4 px and a
            // 100x80 view showing the wide grid, width gives (100 - 8) / 5 = 18.4 and height gives
            // (80 - 8) / 4 = 18. So cellSize is 18, and the grid covers 90 by 72 px starting at
            // (4, 4).
            if (widthCellSize <= heightCellSize) {
                cellSize = widthCellSize;
            } else {
                cellSize = heightCellSize;
            }

            pieceWidth = columns * cellSize;
            pieceHeight = rowCount * cellSize;
            // The whole view is cleared to black on every draw; no frame is drawn here.
            paint.setColor(Color.BLACK);
            canvas.drawRect(0, 0, viewWidth, viewHeight, paint);

            int row = 0;

            // Cells are placed by their index in the grid, and empty cells are drawn too, black on
            // black.
            for (ArrayList<Block> gridRow : activeGrid) {
                int col = 0;
                for (Block block : gridRow) {
                    float left = col * cellSize + padding;
                    float top = row * cellSize + padding;
                    float right = (col * cellSize + padding) + cellSize;
                    float bottom = (row * cellSize + padding) + cellSize;

                    paint.setColor(Color.parseColor(block.getFillColor()));
                    canvas.drawRect(left, top, right, bottom, paint);

                    // border left
                    paint.setColor(Color.parseColor(block.getBorderColor()));
                    canvas.drawRect(left, top, left + strokeWidth, bottom, paint);

                    // border right
                    paint.setColor(Color.parseColor(block.getBorderColor()));
                    canvas.drawRect(right - strokeWidth, top, right, bottom, paint);

                    // border top
                    paint.setColor(Color.parseColor(block.getBorderColor()));
                    canvas.drawRect(left, top, right, top + strokeWidth, paint);

                    // border bottom
                    paint.setColor(Color.parseColor(block.getBorderColor()));
                    canvas.drawRect(left, bottom - strokeWidth, right, bottom, paint);

                    col++;
                }

                row++;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes exactly the size offered by the parent; onDraw reads viewWidth and viewHeight.
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        this.setMeasuredDimension(parentWidth, parentHeight);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public void setPiece(PieceType piece) {
        // Repeating the current type does nothing, not even a redraw. Order matters: clearCells
        // empties the grid that still holds the old piece before fillPiece may switch activeGrid
        // to the other grid.
        if (currentPiece != piece) {
            clearCells();
            fillPiece(piece);
            currentPiece = piece;
            // invalidate schedules onDraw, which recomputes the cell size for the grid now active.
            this.invalidate();
        }
    }
}
