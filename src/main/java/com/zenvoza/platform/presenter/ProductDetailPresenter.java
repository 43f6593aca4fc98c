package com.zenvoza.platform.presenter;

import com.zenvoza.platform.common.base.ListPresenter;
import com.zenvoza.platform.common.model.AppListItem;

public class ProductDetailPresenter extends ListPresenter<ProductDetailPresenter.ProductDetailView, AppListItem> {

    public interface ProductDetailView extends ListPresenter.ListView<AppListItem> {

    }

    public ProductDetailPresenter(ProductDetailView view) {
        super(view);
    }

    /**
     * The base list presenter does the paging, using this request type code and AppListItem as the
     * item class.
     */
    @Override
    protected int getRequestType() {
        return 201070;
    }

    @Override
    protected Class getRequestClass() {
        return AppListItem.class;
    }

}
