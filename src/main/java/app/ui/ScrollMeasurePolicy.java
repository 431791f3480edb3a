/*
 * Positions a popup. The horizontal coordinate comes from the first of three candidates
 * (startScroller, endScroller, then leftSide or rightSide) whose result keeps the popup within the
 * available width. The vertical one comes the same way from three vertical candidates. In each
 * list the last candidate is taken without checking. The constructor builds all candidates and
 * gives the two t1_2 ones margin. a packs x and y into one long, reports it with the anchor to
 * onScroll and returns it.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.AbsoluteAlignment;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.IntRect;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.window.PopupPositionProvider;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ScrollMeasurePolicy implements PopupPositionProvider {
    public final c1.e_2 startScroller;
    public final c1.e_2 endScroller;
    public final c1.s1_2 leftSide;
    public final c1.s1_2 rightSide;
    public final c1.f_2 scrollStartX;
    public final c1.f_2 scrollEndX;
    public final c1.t1_2 vertical;
    public final c1.t1_2 verticalOpposite;
    /**
     * Added to the low half of cl, which widens the vertical space the y candidates are checked
     * against.
     */
    public final int offset;
    public final MutableState state;
    public final ScreenState onScroll;

    @Override
    public final long a(IntRect layoutDirection, long cl, LayoutDirection bias, long singleLine) {
        IntRect alignStart = layoutDirection;
        LayoutDirection verticalStart = bias;
        State pageCount = this.state;
        if (pageCount != null) {
            pageCount.getValue();
        }
        // Keeps the high 32 bits of cl and adds offset to the low 32 bits. For halves of 1080 and
        // 1920 and an offset of 48, the result has halves 1080 and 1968.
        long verticalEnd = ((long) ((int) (cl >> 32)) << 32) | ((long) ((int) (cl & 4294967295L)) + (long) this.offset & 4294967295L);
        boolean iconAlign = (int) (alignStart.a() >> 32) < ((int) (verticalEnd >> 32)) / 2;
        // leftSide is chosen when the high half of alignStart.a() is less than half the available
        // width; otherwise rightSide is chosen.
        c1.s1_2 start = iconAlign ? this.leftSide : this.rightSide;
        List verticalEdgeAlign = CollectionsKt.listOf(new c1.a1_2[]{this.startScroller, this.endScroller, start});
        int headerPlaceable = verticalEdgeAlign.size();
        int textPlaceable = 0;
        int x = 0;
        // first candidate that fits horizontally wins; the last one is used regardless
        while (true) {
            if (textPlaceable >= headerPlaceable) {
                x = 0;
                break;
            }
            c1.a1_2 spTop = (c1.a1_2) verticalEdgeAlign.get(textPlaceable);
            int spBottom = (int) (singleLine >> 32);
            x = spTop.a(alignStart, verticalEnd, spBottom, verticalStart);
            // With a width of 1080 and a popup width of 300, a candidate x of 900 ends at 1200 and
            // overflows, so the next candidate is tried. An x of -10 is rejected the same way.
            if (textPlaceable != CollectionsKt.getLastIndex(verticalEdgeAlign) && (x < 0 || spBottom + x > ((int) (verticalEnd >> 32)))) {
                textPlaceable++;
            } else {
                break;
            }
        }
        boolean x_first = (int) (alignStart.a() & 4294967295L) < ((int) (verticalEnd & 4294967295L)) / 2;
        // The same comparison on the low halves picks the vertical or verticalOpposite candidate.
        c1.t1_2 e = x_first ? this.vertical : this.verticalOpposite;
        List headerAlign = CollectionsKt.listOf(new c1.b1_2[]{this.scrollStartX, this.scrollEndX, e});
        int headerPlaceable2 = headerAlign.size();
        int textPlaceable2 = 0;
        int y = 0;
        while (true) {
            if (textPlaceable2 >= headerPlaceable2) {
                y = 0;
                break;
            }
            c1.b1_2 headerTop = (c1.b1_2) headerAlign.get(textPlaceable2);
            int headerBottom = (int) (singleLine & 4294967295L);
            y = headerTop.a(alignStart, verticalEnd, headerBottom);
            // The same rule as the x loop, using the low halves and the popup height from
            // singleLine.
            if (textPlaceable2 != CollectionsKt.getLastIndex(headerAlign) && (y < 0 || headerBottom + y > ((int) (verticalEnd & 4294967295L)))) {
                textPlaceable2++;
            } else {
                break;
            }
        }
        // x fills the high 32 bits and y the low 32 bits. Masking y keeps a negative y from
        // overwriting x.
        long textTop = ((long) x << 32) | ((long) y & 4294967295L);
        this.onScroll.invoke(alignStart, l8.l_2.b(textTop, singleLine));
        return textTop;
    }

    public ScrollMeasurePolicy(Density total, int offset, MutableState state, ScreenState onScroll) {
        int margin = total.I(PopupMargins.a);
        this.offset = offset;
        this.state = state;
        this.onScroll = onScroll;
        Alignment.Horizontal scrollVertical = Alignment.Companion.getStart();
        this.startScroller = new c1.e_2(scrollVertical, scrollVertical);
        Alignment.Horizontal px14 = Alignment.Companion.getEnd();
        this.endScroller = new c1.e_2(px14, px14);
        this.leftSide = new c1.s1_2(AbsoluteAlignment.INSTANCE.getLeft());
        this.rightSide = new c1.s1_2(AbsoluteAlignment.INSTANCE.getRight());
        Alignment.Vertical px0 = Alignment.Companion.getTop();
        Alignment.Vertical bar = Alignment.Companion.getBottom();
        this.scrollStartX = new c1.f_2(px0, bar);
        this.scrollEndX = new c1.f_2(bar, px0);
        this.vertical = new c1.t1_2(px0, margin);
        this.verticalOpposite = new c1.t1_2(bar, margin);
    }
}
