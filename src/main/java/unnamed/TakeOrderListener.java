package unnamed;

import com.sellaza.entity.TakeOrderEntity;

import java.util.ArrayList;

/**
 * Receives order list changes: full replacement, single add, update, removal, loading and refresh.
 */
public interface TakeOrderListener {

    public void setOrders(ArrayList orderEntities);

    public void addOrder(TakeOrderEntity takeOrderEntity);

    public void updateOrder(TakeOrderEntity takeOrderDetailEntity);

    public void removeOrder(TakeOrderEntity takeOrderDetailEntity);

    public void onLoading();

    public void onRefresh();

}
