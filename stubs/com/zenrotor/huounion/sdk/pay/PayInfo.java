// Stand-in for the union SDK host: what the game asks to buy.
package com.zenrotor.huounion.sdk.pay;

public class PayInfo {
    private final String cpOrderId;
    private final String productId;
    private final String productName;
    private final String productDesc;
    private final float productPrice;
    private final int productCnt;

    public PayInfo(String cpOrderId, String productId, String productName, String productDesc,
                   float productPrice, int productCnt) {
        this.cpOrderId = cpOrderId;
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.productPrice = productPrice;
        this.productCnt = productCnt;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public float getProductPrice() {
        return productPrice;
    }

    public int getProductCnt() {
        return productCnt;
    }
}
