package com.zenvoza.platform.presenter;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.ProductItem;

public class ProductDetailPresenter extends ListPresenter<ProductDetailPresenter.ProductDetailView, ProductItem> {

    public interface ProductDetailView extends ListPresenter.ListView<ProductItem> {

    }

    public ProductDetailPresenter(ProductDetailView view) {
        super(view);
    }

    /**
     * The base list presenter does the paging, using this request type code and ProductItem as the
     * item class.
     */
    @Override
    protected int getRequestType() {
        return 201070;
    }

    @Override
    protected Class getRequestClass() {
        return ProductItem.class;
    }

}
