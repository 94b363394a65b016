package com.ralrolio.common_business.redenveloprain.auth;

/** The requests of the verification models; a listener tells their results apart by ordinal. */
public enum ModelRequestType {
    NEW_YI_DUN_VERIFY_MODEL,
    NEW_YI_DUN_VERIFY_ERROR_MODEL
}
