package unnamed;

import android.content.Context;

import com.brinedor.paymodel.AppPayType;
import com.brinedor.paymodel.ResType;

/**
 * One entry of the filter list.
 */
public class FilterItem {

    public int id;
    public String name;
    public String icon;
    public boolean selected;
    public boolean disabled;
    private final ResType resType;
    private final AppPayType payType;
    private boolean empty;

    public FilterItem(int id, String name, String icon, ResType resType, AppPayType payType) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.resType = resType;
        this.payType = payType;
    }

    /**
     * Makes this the blank first slot: no filter.
     */
    public void initEmptyItem() {
        empty = true;
        icon = "";
    }

    public boolean isHidden() {
        return empty;
    }

    /**
     * An entry that is not a filter, such as an ad or unlock-all entry.
     */
    public boolean isSpecial() {
        return payType != AppPayType.Filter && payType != AppPayType.Prisma;
    }

    /**
     * An item not bundled with the app stays locked until bought; the store is not reached here,
     * so nothing is ever bought.
     */
    public boolean isLocked(Context context) {
        return resType != ResType.ASSET;
    }
}
