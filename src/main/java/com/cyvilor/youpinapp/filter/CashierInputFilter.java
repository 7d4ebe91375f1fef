/*
 * Limits an EditText to a non-negative decimal amount. Android calls filter on each edit, which
 * accepts only digits and dots, allows a single decimal point, caps the digits after the point at
 * POINTER_LENGTH and the value at MAX_VALUE, and turns a first "0" or "." into "0.".
 */
package com.cyvilor.youpinapp.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashierInputFilter implements InputFilter {

  private EditText etNumber;
  private int MAX_VALUE = 10000000;
  private int POINTER_LENGTH = 2;
  private static final String POINTER = ".";
  private static final String ZERO = "0";
  Pattern mPattern;
  /** 是否自动补零 */
  private boolean autoZeroFill = true;

  public CashierInputFilter(int max_value, int pointerLength, EditText etNumber) {
    MAX_VALUE = max_value;
    POINTER_LENGTH = pointerLength;
    this.etNumber = etNumber;
    mPattern = Pattern.compile("([0-9]|\\.)*");
  }

  public CashierInputFilter(int max_value, int pointerLength, EditText etNumber,
      boolean autoZeroFill) {
    MAX_VALUE = max_value;
    POINTER_LENGTH = pointerLength;
    this.etNumber = etNumber;
    this.autoZeroFill = autoZeroFill;
    mPattern = Pattern.compile("([0-9]|\\.)*");
  }

  /**
   * Keeps the defaults: a maximum of 10000000, two decimal places and zero fill switched on.
   */
  public CashierInputFilter(EditText etNumber) {
    this.etNumber = etNumber;
    mPattern = Pattern.compile("([0-9]|\\.)*");
  }

  /**
   * source 输入的文字 start 输入-0，删除-0 end 输入-1，删除-0 dest 原内容 dstart 原光标起始位置 dend 原光标结束位置
   */
  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
      int dend) {

    String sourceText = source.toString();
    String destText = dest.toString();
    //如果是删除操作，source会传一个空内容的字符串
    if (TextUtils.isEmpty(sourceText)) {
      // When the field reads "0." before a deletion, the whole field is emptied through etNumber,
      // if one was given.
      if (!TextUtils.isEmpty(dest) && "0.".equals(destText)) {
        if (etNumber != null) {
          etNumber.setText("");
        }
      }
      return "";
    }

    Matcher matcher = mPattern.matcher(source);

    if (destText.contains(POINTER)) {
      if (!matcher.matches()) {//输入的内容不是数字
        return "";
      } else {
        if (POINTER.equals(sourceText)) {  //只允许输入一个小数点
          return "";
        }
        int index = destText.indexOf(POINTER);
        // Counts from the point to the end of the edit. With two places, typing at the end of
        // "1.2" gives 3-1=2 and is kept; at the end of "1.23" it gives 4-1=3 and is rejected.
        int length = dend - index;
        if (length > POINTER_LENGTH) { //只允许小数点后输入POINTER_LENGTH位
          // Returning the replaced range unchanged rejects the edit.
          return dest.subSequence(dstart, dend);
        }
      }
    } else {
      if (!matcher.matches()) { //输入的内容不是数字
        return "";
      } else if (sourceText.indexOf(POINTER) != sourceText.lastIndexOf(POINTER)) {
        return "";
      } else if (POINTER.equals(sourceText) && TextUtils.isEmpty(destText)) {
        return "0.";
      } else if (ZERO.equals(sourceText) && autoZeroFill && TextUtils.isEmpty(destText)) {
        return "0.";
      }
    }

    // Checks the value as if source were appended to the end, wherever the cursor is. For example,
    // "9999999" followed by "9" exceeds the default maximum and is rejected.
    double sumText = Double.parseDouble(destText + sourceText);
    if (sumText > MAX_VALUE) {
      return dest.subSequence(dstart, dend);
    }
    return dest.subSequence(dstart, dend) + sourceText;
  }
}
