/*
 * Account-cancellation notice screen: it shows a fixed text saying cancellation cannot be undone
 * and gives up member benefits, with a back icon that closes the screen.
 */
package com.torsavel.userlib.view.page.common;

import android.os.Bundle;
import android.widget.TextView;

import com.torsavel.userlib.R;
import com.torsavel.userlib.view.page.UlBaseActivity;

public class UlZhuxiaoActivity extends UlBaseActivity {
    TextView tvContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ul_activity_zhuxiao);
        tvContent = findViewById(R.id.tv_content);
        findViewById(R.id.iv_back).setOnClickListener(v->onBackPressed());
        // The text is static; this screen sends no cancellation request.
        tvContent.setText("注销账号告知:\n" +
                "为了保障你的账户安全，请阅读账户注销的影响：\n" +
                "1.账号注销不是退出登陆，注销后不可恢复。\n" +
                "2.当您选择注销账号时，您的所有私有数据包括会员权益、 将被不可恢复。\n" +
                "3.因您注销帐号造成的会员权益损失，由用户个人承担。");
    }
}
