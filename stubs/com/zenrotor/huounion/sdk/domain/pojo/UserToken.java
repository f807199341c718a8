// Stand-in for the union SDK host: the signed-in user's token that the host passes to pay.
package com.zenrotor.huounion.sdk.domain.pojo;

public class UserToken {
}
