package cn.brirorel.sweet.core;

import java.util.Comparator;

import cn.brirorel.sweet.model.ProductInfo;

/**
 * Stateless shared comparator. How ProductInfo items are ordered is decided entirely by
 * PaymentManager.compareByOrder.
 */
final class ItemComparator implements Comparator<ProductInfo> {

    private static final ItemComparator instance = new ItemComparator();

    private ItemComparator() {
    }

    public static Comparator<ProductInfo> instance() {
        return instance;
    }

    @Override
    public int compare(ProductInfo firstItem, ProductInfo secondItem) {
        return PaymentManager.compareByOrder(firstItem,secondItem);
    }
}
