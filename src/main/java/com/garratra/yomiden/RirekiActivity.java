/*
 * Shows the saved calculation history as a list, read from private preferences as a Gson-encoded
 * JSON list of strings and displayed in reverse of stored order. Tapping an entry's formula or
 * result splits the entry at "=" and opens MainActivity with that part as the "rkFormula" extra. A
 * button wipes the whole preferences file and starts this screen again, and the back key is sent
 * to MainActivity too. A tappable privacy policy link is also shown.
 */
package com.garratra.yomiden;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

public class RirekiActivity extends Activity
{
    private ArrayAdapter<String> adapter;
    private TextView enterFormula;
    private Button push_btnRC;
    String[] rkFormula;
    BigDecimal Result;
    TextView pLink;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rireki);

        // The movement method is what makes taps on the link span open it; setting the HTML text
        // alone renders the link but does not react to touches.
        pLink=findViewById(R.id.plink); //プライバシーポリシーのリンク表示欄
        MovementMethod mLinkMove =LinkMovementMethod.getInstance(); //リンクの取り出し
        pLink.setMovementMethod(mLinkMove); //リンクをタップ可能にする
        String mUrl ="http://calc-app.example/privacy-policy/";
        Spanned mLink = Html.fromHtml("<a href=\""+mUrl+"\">Application Privacy Policy</a>");
        pLink.setText(mLink); //Privacy Policyを見るリンクを設定



        push_btnRC = findViewById(R.id.buttonR);
        final String PREF_DEFAULT_KEY = "rFormula";
        SharedPreferences pref_default = getSharedPreferences(
                "dFormula", MODE_PRIVATE);
        Gson gson = new Gson();
        // SharedPreferencesから値を取得します。
        String json = pref_default.getString(PREF_DEFAULT_KEY , null);
        // When nothing is stored under the key, json is null and Gson returns null, so the list
        // and its click handler are never set up.
        List<String> rFormula =
                gson.fromJson(json, new TypeToken<List<String>>(){}.getType());
        if(rFormula!=null) {
            // Reversed in place so the last stored entry is shown at the top.
            Collections.reverse(rFormula);
        }

        push_btnRC.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Gson gson = new Gson();
                // SharedPreferencesの履歴を消去します。
                SharedPreferences pref_default = getSharedPreferences(
                        "dFormula", MODE_PRIVATE);
                // clear() removes every key in the dFormula file, not only rFormula, and commit()
                // writes synchronously, so the screen started next reads the emptied store and
                // shows no list.
                pref_default.edit().clear().commit();

                // 履歴画面を開き直します。
                Intent intent = new Intent(getApplication(), RirekiActivity.class);

                startActivity(intent);

            }
        });



        if(rFormula!=null){
            final String[] alist = rFormula.toArray(new String[]{});
            ListView listView = findViewById(R.id.listView);
            listView.setAdapter(new CustomAdapter(getApplicationContext(), R.layout.rireki_row, alist));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View viewClick, int position, long id) {
                    // intentに表示したいアプリの情報をセットします。
                    Intent intent = new Intent(getApplication(), MainActivity.class);

                    // The clicked view's id picks which side of the entry to send, and any other
                    // id does nothing; split with limit 0 turns "12+3=15" into ["12+3", "15"], so
                    // the formula sends "12+3" and the result sends "15".
                    switch (viewClick.getId()) {
                        case R.id.formula:
                            rkFormula= alist[position].split("=", 0);
                            intent.putExtra("rkFormula", rkFormula[0]);
                            startActivity(intent);
                            break;
                        case R.id.result:
                            rkFormula= alist[position].split("=", 0);
                            intent.putExtra("rkFormula", rkFormula[1]);
                            startActivity(intent);
                            break;
                        default:
                            break;
                    }

                }
            });
        }
    }




    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int keyCode = event.getKeyCode();
        final int action = event.getAction();
        // Only a back-key press (ACTION_DOWN) is consumed here and replaced by opening
        // MainActivity; every other key or action, including the back key's ACTION_UP, goes to the
        // default handling.
        switch (action) {
            case KeyEvent.ACTION_DOWN:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // 戻るボタン押下時の処理.
                        // intentに表示したいアプリの情報をセットします。
                        Intent intent = new Intent(getApplication(), MainActivity.class);
                        startActivity(intent);
                        return true;
                    default:
                        break;
                }
        }
        return super.dispatchKeyEvent(event);
    }



}
