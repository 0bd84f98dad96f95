package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.garrarex.guitartoollibrary.DataBinderMapperImpl());
    addMapper(new com.dallatix.xiaoqiuluantan.DataBinderMapperImpl());
  }
}
