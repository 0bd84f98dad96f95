package com.lorlenor.xiuzcommonlibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * getVideos 的结果：视频总数和视频列表。
 */
public class VideoClassData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private List<SearchListsBean> search_lists;

        public int getTotal() {
            return total;
        }

        public List<SearchListsBean> getSearch_lists() {
            return search_lists;
        }

        public static class SearchListsBean implements Parcelable {
            private int id;
            private String vid;
            private String title;
            private String desc;
            private String img;
            private int status;//视频状态，3：审核完成

            protected SearchListsBean(Parcel in) {
                id = in.readInt();
                vid = in.readString();
                title = in.readString();
                desc = in.readString();
                img = in.readString();
                status = in.readInt();
            }

            public static final Creator<SearchListsBean> CREATOR = new Creator<SearchListsBean>() {
                @Override
                public SearchListsBean createFromParcel(Parcel in) {
                    return new SearchListsBean(in);
                }

                @Override
                public SearchListsBean[] newArray(int size) {
                    return new SearchListsBean[size];
                }
            };

            public int getId() {
                return id;
            }

            public String getVid() {
                return vid;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getImg() {
                return img;
            }

            public int getStatus() {
                return status;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(vid);
                dest.writeString(title);
                dest.writeString(desc);
                dest.writeString(img);
                dest.writeInt(status);
            }
        }
    }
}
