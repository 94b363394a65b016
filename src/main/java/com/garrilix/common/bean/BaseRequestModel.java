package com.garrilix.common.bean;

/** The answer to a request that the home tab sends by type name only, where nothing in the answer is read. */
public class BaseRequestModel {
}
