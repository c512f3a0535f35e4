package com.garratra.yomiden;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity
{
    private EditText enterFormula;
    private TextView showResult;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        enterFormula = findViewById(R.id.enterFormula);
        showResult = findViewById(R.id.showResult);
        // A formula or result tapped on the history screen arrives here, ready for "=".
        String rkFormula = getIntent().getStringExtra("rkFormula");
        if (rkFormula != null) {
            enterFormula.setText(rkFormula);
        }

        findViewById(R.id.buttonEqual).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String formula = enterFormula.getText().toString();
                String result;
                try {
                    // A minus at the start or after '(' or an operator makes a negative number,
                    // which btn takes in its "00" form: "-5+3" becomes "005+3".
                    String rpn = btn.parseRPN(btn.toRPN(formula.replaceAll("(?<![^-+*/(])-", "00")));
                    // stripTrailingZeros with toPlainString shows 6/3 as "2", not
                    // "2.00000000000000000000", and never uses exponent form.
                    result = new BigDecimal(rpn.replaceFirst("^00", "-")).stripTrailingZeros().toPlainString();
                } catch (RuntimeException e) {
                    // An empty or incomplete formula, or a division by zero.
                    showResult.setText(R.string.error);
                    return;
                }
                showResult.setText(result);
                // Only a result that parsed is stored. The error path returns before this line.
                addRireki(formula + "=" + result);
            }
        });

        findViewById(R.id.buttonRireki).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no "rkFormula" extra, the calculator starts with an empty field.
                startActivity(new Intent(getApplication(), RirekiActivity.class));
            }
        });
    }

    // Appends one "formula=result" entry to the history that RirekiActivity reads, oldest first.
    private void addRireki(String entry) {
        // RirekiActivity and the tests read the same file "dFormula" and key "rFormula".
        SharedPreferences pref_default = getSharedPreferences("dFormula", MODE_PRIVATE);
        Gson gson = new Gson();
        // Gson returns null for a missing key, which covers the first entry.
        List<String> rFormula = gson.fromJson(pref_default.getString("rFormula", null),
                new TypeToken<List<String>>(){}.getType());
        if (rFormula == null) {
            rFormula = new ArrayList<String>();
        }
        rFormula.add(entry);
        // apply() writes in the background, but the in-memory value is visible at once to the next
        // read.
        pref_default.edit().putString("rFormula", gson.toJson(rFormula)).apply();
    }
}
