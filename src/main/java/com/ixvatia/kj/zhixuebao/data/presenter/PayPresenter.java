/*
 * Drives three payment calls through PayService: creating a pay order, listing a user's orders
 * page by page, and fetching an auth string. Each call hands the service observable to the
 * inherited subscribeObservable with a success action that routes the result to its own view
 * callback (getPayOrderOk, getOrdersOk or getPayAuthOk). Its failure action sends every
 * HttpException to the same view.setError.
 */
package com.ixvatia.kj.zhixuebao.data.presenter;

import com.ixvatia.kj.zhixuebao.data.model.BaseResultModel;
import com.ixvatia.kj.zhixuebao.data.model.MyOderInfo;
import com.ixvatia.kj.zhixuebao.data.presenter.base.AbsLoadDataPresenter;
import com.ixvatia.kj.zhixuebao.data.remote.http.HttpException;
import com.ixvatia.kj.zhixuebao.data.service.PayService;
import com.ixvatia.kj.zhixuebao.data.service.PayView;

import rx.functions.Action1;

public class PayPresenter extends AbsLoadDataPresenter<PayView> {
    private PayService payService = new PayService();

    public PayPresenter(PayView view) {
        super(view);
    }

    /**
     * All thirteen arguments are forwarded positionally, in this order, to PayService.getPayOrder.
     * Neighbours often share a type (three ints in a row, two floats, several Strings), so a
     * swapped argument still compiles; keep the caller, this method and the service in step. The
     * amounts come in mixed forms: orignPrice and discountAmount are floats, while price is a
     * String.
     */
    public void getPayOrder(String couponUuid, int score, String outTradeNo, int transId,
                            int goodsType, int platformRoyalty, float orignPrice, float discountAmount,
                            String userPhone, int baomingRecordId, String price, String subject,
                            String userUuid) {
        subscribeObservable(payService.getPayOrder(couponUuid, score, outTradeNo, transId, goodsType, platformRoyalty,
                orignPrice, discountAmount, userPhone, baomingRecordId, price, subject, userUuid), new Action1<BaseResultModel>() {
            @Override
            public void call(BaseResultModel baseResultModel) {
                view.getPayOrderOk(baseResultModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    public void userOrders(String userId, String pageNum) {
        subscribeObservable(payService.userOrders(userId, pageNum), new Action1<MyOderInfo>() {
            @Override
            public void call(MyOderInfo myOderInfo) {
                view.getOrdersOk(myOderInfo);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }

    /**
     * Takes no arguments and yields a BaseResultModel, the same type as the pay-order result, but
     * it is delivered to getPayAuthOk instead.
     */
    public void getAuthoStr() {
        subscribeObservable(payService.getAuthoStr(), new Action1<BaseResultModel>() {
            @Override
            public void call(BaseResultModel baseResultModel) {
                view.getPayAuthOk(baseResultModel);
            }
        }, new Action1<HttpException>() {
            @Override
            public void call(HttpException e) {
                view.setError(e);
            }
        });
    }
}
