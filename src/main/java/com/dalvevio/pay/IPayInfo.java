package com.dalvevio.pay;

/**
 * 支付数据模型，用于嵌套第三方之间的数据参数，
 * 对外只提供这个接口和 IPayStrategy
 *
 * 该接口不需要实际的逻辑
 */
public interface IPayInfo {
}
