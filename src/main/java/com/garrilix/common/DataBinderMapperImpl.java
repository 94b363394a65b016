package com.garrilix.common;

import androidx.databinding.DataBinderMapper;

/** Binding mapper of the com.garrilix.common module, which has no data-binding layouts. */
public class DataBinderMapperImpl extends DataBinderMapper {
}
