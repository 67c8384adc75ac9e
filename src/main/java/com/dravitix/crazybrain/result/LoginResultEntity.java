package com.dravitix.crazybrain.result;

/**
 * 登录
 */
public class LoginResultEntity extends RegisterOtherResultEntity {
}
