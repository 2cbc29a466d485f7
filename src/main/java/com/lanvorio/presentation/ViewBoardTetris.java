/*
 * Draws a game board as a grid of colored cells inside a yellow frame, within the measured view
 * area. onMeasure records the view size, and setBoard attaches a board and clears the cached
 * layout values. The next onDraw then computes one square cell size from the view and the board,
 * grows the board's rows or columns to use leftover space, and paints every block of the board's
 * visible grid. Until a board is set, only a black area with a frame around the whole view is
 * drawn.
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
import com.lanvorio.pieces.GameBoard;

import java.util.ArrayList;

/**
 * Clase que se encarga de mostrar el View del self board del juego
 */
public class ViewBoardTetris extends View {
    /**
     * Null until setBoard is called; onDraw picks between the placeholder and the grid based on
     * this.
     */
    private GameBoard board;
    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    /**
     * Zero means the layout is not yet computed. onDraw recomputes the layout and resizes the
     * board only while this is zero, so a later change in view size is picked up only after
     * another setBoard.
     */
    private float cellSize;
    private float padding;
    float boardWidth;
    float boardHeight;
    private float offsetY; // Espacio vertical sobrante; offsetX es el espacio horizontal sobrante
    private float offsetX;
    private float strokeWidth;

    public ViewBoardTetris(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public ViewBoardTetris(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ViewBoardTetris(Context context) {
        super(context);

        init();
    }

    private void init() {
        board = null;

        viewWidth = 0;
        viewHeight = 0;
        cellSize = 0;
        offsetY = 0;
        offsetX = 0;
        boardWidth = 0;
        boardHeight = 0;

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // A frame width of 2 dp converted to pixels; cells start this far in from the view's
        // top-left corner.
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,2,getResources().getDisplayMetrics()); // px
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0.8f,getResources().getDisplayMetrics()); // px
        // Clamped to at least one pixel so borders stay visible on screens where 0.8 dp converts
        // to less than a pixel.
        strokeWidth = strokeWidth < 1 ? 1 : strokeWidth;
    }

    // Queremos que el board sea JUSTO el espacio necesario que quede en el view
    @Override
    protected void onDraw(Canvas canvas) {
        if (board == null) {
            paint.setColor(Color.BLACK);
            // Placeholder with no board: a black interior inset by padding, then four padding-wide
            // yellow strips along the view's edges.
            canvas.drawRect(padding, padding, viewWidth - padding, viewHeight - padding, paint);

            paint.setColor(Color.YELLOW);
            canvas.drawRect(0, 0, padding, viewHeight, paint);
            canvas.drawRect(viewWidth - padding, 0, viewWidth, viewHeight, paint);
            canvas.drawRect(0, 0, viewWidth, padding, paint);
            canvas.drawRect(0, viewHeight - padding, viewWidth, viewHeight, paint);
        } else {
            // Hacer un recalculo del board cuando es necesario
            if (cellSize == 0) {
                float widthCellSize = (viewWidth - 2 * padding) / board.getColumns();
                float heightCellSize = (viewHeight - 2 * padding) / board.getRows();

                // The smaller candidate is kept so the whole grid fits. For example, with padding
                // 4 px, a 400x1000 view and a 10x20 board, width gives 39.2 and height gives 49.6,
                // so cellSize is 39.2 and 992 - 784 = 208 px are left over vertically.
                if (widthCellSize <= heightCellSize) {
                    cellSize = widthCellSize;
                    offsetY = (viewHeight - 2 * padding) - (board.getRows() * cellSize);
                    offsetX = 0;
                    // Redefinir las filas
                    int newRows = (int) (offsetY / cellSize);
                    // Continuing the example, 208 / 39.2 truncates to 5 extra rows, leaving 208 -
                    // 196 = 12 px. The board grows to 25 rows, and reset is called after the size
                    // change.
                    offsetY = offsetY - (newRows * cellSize);

                    board.setRows(newRows + board.getRows());
                    board.reset();
                } else {
                    cellSize = heightCellSize;
                    offsetY = 0;
                    offsetX = (viewWidth - 2 * padding) - (board.getColumns() * cellSize);
                    // The same approach runs on the horizontal axis when height is the limit:
                    // whole extra columns that fit in the leftover width are added, and only the
                    // remainder smaller than a cell stays in offsetX.
                    int newColumns = (int) (offsetX / cellSize);
                    offsetX = offsetX - (newColumns * cellSize);

                    board.setColumns(newColumns + board.getColumns());
                    board.reset();
                }

                // Pixel size of the grid after resizing; the frame drawn below is measured from
                // these values.
                boardWidth = board.getColumns() * cellSize;
                boardHeight = board.getRows() * cellSize;
            }

            paint.setColor(Color.BLACK);
            canvas.drawRect(0, 0, viewWidth, viewHeight, paint);

            // The frame hugs the board, not the view: four padding-wide strips around a boardWidth
            // by boardHeight rectangle that starts at padding.
            paint.setColor(Color.YELLOW);
            canvas.drawRect(0, 0, padding, boardHeight + 2 * padding, paint);
            canvas.drawRect(boardWidth + padding, 0, boardWidth + 2 * padding, boardHeight + 2 * padding, paint);
            canvas.drawRect(0, 0, boardWidth + 2 * padding, padding, paint);
            canvas.drawRect(0, boardHeight + padding, boardWidth + 2 * padding, boardHeight + 2 * padding, paint);

            int row = 0;

            // Cells are placed by their index in the visible grid. Each block's colors must be
            // strings that Color.parseColor accepts, or it throws IllegalArgumentException.
            for (ArrayList<Block> gridRow : board.getVisibleGrid()) {
                int col = 0;
                for (Block block : gridRow) {
                    float left = col * cellSize + padding;
                    float top = row * cellSize + padding;
                    float right = (col * cellSize + padding) + cellSize;
                    float bottom = (row * cellSize + padding) + cellSize;

                    paint.setColor(Color.parseColor(block.getFillColor()));
                    // The fill covers the whole cell. The four border strips below are drawn over
                    // its inner edges, each strokeWidth thick, so two neighboring cells show two
                    // strips between them.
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
        // The view takes the full size offered by the parent in both dimensions, whatever the
        // measure mode, and caches it for onDraw.
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        this.setMeasuredDimension(parentWidth, parentHeight);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public void setBoard(GameBoard board) {
        // Clearing the cached layout forces the next onDraw to recompute cellSize and resize the
        // new board to the view. This method does not call invalidate, so the board shows on the
        // view's next draw.
        cellSize = 0;
        offsetY = 0;
        offsetX = 0;
        boardWidth = 0;
        boardHeight = 0;

        this.board = board;
    }
}
