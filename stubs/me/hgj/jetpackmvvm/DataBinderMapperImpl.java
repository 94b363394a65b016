package me.hgj.jetpackmvvm;

import androidx.databinding.DataBinderMapper;

/** Stand-in for the mapper of the JetpackMvvm library (not served); it has no data-binding layouts. */
public class DataBinderMapperImpl extends DataBinderMapper {
}
