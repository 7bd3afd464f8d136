package app.ui.separator;

import java.util.ArrayList;
import java.util.List;

import l6.g_2;
import l6.h_2;
import l6.k;
import l6.l_2;
import l6.n_2;

import r6.q0_2;

public class SeparatorItem implements SeparatorDrawer, l_2 {

    @Override
    public void drawSeparator(q0_2 canvas, float left, float top, float right, float bottom, float y) {
        // k0 is paired with i0 at the end of this method, so any early return added in between
        // must keep the pair balanced.
        canvas.k0();
        float drawWidthPx = right - left;
        // With percent fixed at 100, widthPx equals the full width and margin is 0. At 50 on a
        // 200-wide box, the line would be 100 wide with a margin of 50 on each side.
        float percent = 100;
        float widthPx = drawWidthPx * percent / 100f;
        float margin = (drawWidthPx - widthPx) / 2F;
        canvas.y0(1f);
        canvas.W(margin + left, y);
        canvas.T(margin + widthPx + left, y);
        canvas.R0();
        canvas.i0();
    }

    @Override
    public boolean accept(h_2 visitor) {
        try {
            // A visitor that throws k counts as not accepting this item.
            return visitor.e(this);
        } catch (k unsupported) {
            return false;
        }
    }

    @Override
    public List createItems() {
        List<g_2> nodes = new ArrayList<>();
        // One placeholder node using the object replacement character. The item itself travels
        // under the SEPARATOR key.
        g_2 node = new g_2("\uFFFC", new n_2());
        node.e("SEPARATOR", new Object[]{this, Boolean.TRUE});
        node.l = null;
        nodes.add(node);
        return nodes;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isSeparator() {
        return true;
    }

    @Override
    public int getHeight() {
        return 55;
    }
}
