package unnamed;

import com.sellaza.entity.TakeOrderEntity;

import java.util.ArrayList;

/**
 * Receives order changes: placing the order, single add, update, removal, a new order and discarding.
 */
public interface TakeOrderListener {

    public void placeOrder(ArrayList orderEntities);

    public void addOrder(TakeOrderEntity takeOrderEntity);

    public void updateOrder(TakeOrderEntity takeOrderDetailEntity);

    public void removeOrder(TakeOrderEntity takeOrderDetailEntity);

    public void takeNewOrder();

    public void discardOrder();

}
