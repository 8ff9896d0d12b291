/*
 * Builds, entirely in code, a payment input screen for one channel: a header with a back button
 * and the channel name, a row of buttons for switching between the channel's payment methods, a
 * card of generated input fields with a confirm button, and a message line. All state lives in
 * static fields shared by every call. createView must run first so mainView exists, and reflash
 * then resets params, needInput and inputMap before the field builders register names into them.
 * Field listeners write user values into inputMap keyed by input name. The confirm button copies
 * those values into params in needInput order and hands them to the listener set through
 * setOkClick.
 */
package com.calrolin.android.pay;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calrolin.android.model.ChannelInput;
import com.calrolin.android.model.Channels;
import com.calrolin.android.model.InputSelectData;
import com.calrolin.android.model.Params;
import com.calrolin.android.model.PaymentMethod;
import com.calrolin.android.utils.ClassUtil;
import com.calrolin.android.utils.Cutil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InputView {
	/**
	 * Root vertical layout that reflash fills; it is replaced on each createView and emptied
	 * before a method switch.
	 */
	static LinearLayout mainView = null;
	/**
	 * Receives the collected params on a successful confirm; while null, the confirm button does
	 * nothing.
	 */
	static PaymentSelectListener click = null;
	static Params params = null;
	/**
	 * Channel and method identifiers passed to the listener on confirm, taken from getChannel and
	 * getMethod rather than the model objects.
	 */
	static String channel = null;
	static String paymethod = null;
	/**
	 * Names of every generated input, in display order; confirm requires a non-empty value for
	 * each one.
	 */
	static List needInput = null;
	/**
	 * Current value per input name, written by the text watchers and the selection listeners.
	 */
	static Map inputMap = null;
	/**
	 * Set true at the start of each confirm and false at the first missing value; the listener is
	 * called only while it stays true.
	 */
	static boolean finishinput = false;

	/**
	 * Card container with 20dip side margins and 20dip bottom padding that holds the input fields
	 * and the confirm button.
	 */
	private static LinearLayout addBlock(final Activity activity) {
		LinearLayout block = new LinearLayout(activity);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		p.leftMargin = Cutil.dip2px(activity, 20f);
		p.rightMargin = Cutil.dip2px(activity, 20f);
		block.setLayoutParams(p);
		block.setOrientation(LinearLayout.VERTICAL);
		block.setBackgroundResource(ClassUtil.getDrawable(activity,
				"mobilev2_337_pay_methodblock_bg"));
		block.setPadding(0, 0, 0, Cutil.dip2px(activity, 20f));
		return block;

	}

	private static LinearLayout addMessage(final Activity activity,
			Channels channel, PaymentMethod method) {
		LinearLayout block = new LinearLayout(activity);

		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		p.setMargins(Cutil.dip2px(activity, 20f), Cutil.dip2px(activity, 15f),
				Cutil.dip2px(activity, 20f), 0);

		block.setLayoutParams(p);

		TextView message = new TextView(activity);
		message.setTextColor(Color.rgb(151, 150, 150));
		message.setTextSize(14f);
		// The grey 14sp text stays blank when Cutil.checkNull reports the message empty, but the
		// row is still added to the screen.
		if (!Cutil.checkNull(method.getMessage())) {
			message.setText(method.getMessage());
		}
		block.addView(message);

		return block;
	}

	public static LinearLayout createBackTab(final Activity activity,
			Channels channel, PaymentMethod method) {
		// Header bar 50dip tall holding the back button, two 1px vertical lines (grey, then white)
		// and the channel name.
		LinearLayout backview = new LinearLayout(activity);
		backview.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, Cutil.dip2px(activity,
						50f)));
		backview.setOrientation(LinearLayout.HORIZONTAL);
		backview.setBackgroundResource(ClassUtil.getDrawable(activity,
				"mobilev2_337_paylist_title_bg"));

		ImageButton imgback = new ImageButton(activity);
		imgback.setScaleType(ImageView.ScaleType.CENTER);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				Cutil.dip2px(activity, 50f), Cutil.dip2px(activity, 50f));
		lp.gravity = Gravity.CENTER_VERTICAL;
		imgback.setLayoutParams(lp);

		imgback.setImageResource(ClassUtil.getDrawable(activity,
				"mobilev2_337_payback2"));
		imgback.setBackgroundResource(ClassUtil.getDrawable(activity,
				"mobilev2_337_btn_imgback"));

		imgback.setOnClickListener(new View.OnClickListener() {
			// Closes the activity first and then reports the order as cancelled through PayCenter.
			public void onClick(final View v) {
				// 返回到上一个界面
				activity.finish();
				PayCenter.orderCancel();
			}
		});

		TextView backTitle = new TextView(activity);
		LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rl.leftMargin = Cutil.dip2px(activity, 20f);
		rl.gravity = Gravity.CENTER_VERTICAL;
		backTitle.setLayoutParams(rl);

		backTitle.setText(channel.getName());

		backTitle.setTextSize(18);
		backTitle.setTextColor(Color.BLACK);

		backview.addView(imgback);
		// Zero top and bottom insets make both lines span the full height of the bar.
		backview.addView(getDiv2(activity, Color.rgb(218, 218, 218), 0, 0));
		backview.addView(getDiv2(activity, Color.rgb(255, 255, 255), 0, 0));
		backview.addView(backTitle);

		return backview;
	}

	/**
	 * 填写
	 */
	public static LinearLayout createInputView(Activity activity,
			final ChannelInput ci, int top) {
		// Builds one field from ci.getType(): "text" gives an EditText, "select" gives a caption
		// plus a grid or spinner, and any other type yields an empty container. top is a top
		// margin in dip.
		LinearLayout view = new LinearLayout(activity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setOrientation(LinearLayout.VERTICAL);
		lp.setMargins(0, Cutil.dip2px(activity, top), 0, 0);				
		view.setLayoutParams(lp);
		// 文本输入框模式
		if ("text".equals(ci.getType())) {
			EditText edit = new EditText(activity);
			edit.setHint(ci.getCaption());
			edit.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			edit.setBackgroundResource(ClassUtil.getDrawable(activity,
					"mobilev2_337_pay_methodinput_text_bg"));
			edit.addTextChangedListener(new TextWatcher() {

				// Keeps inputMap in step with the text: a non-empty value is stored under the
				// input name, and clearing the field removes the key, so the confirm check then
				// fails for this input.
				public void afterTextChanged(Editable s) {
					String toString = s.toString();
					if (!Cutil.checkNull(toString)) {
						inputMap.put(ci.getName(), toString);
					} else {
						inputMap.remove(ci.getName());
					}
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}
			});
			// A 5dip light grey strip drawn above the edit box.
			view.addView(getFilling(activity, Color.rgb(230, 230, 230), 5, 0, 0));
			view.addView(edit);
		}
		// select-list-view
		else if ("select".equals(ci.getType())) {
			TextView title = new TextView(activity);
			title.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			title.setPadding(5, 0, 0, Cutil.dip2px(activity, 10f));
			title.setText(ci.getCaption());
			title.setTextColor(Color.rgb(133, 133, 133));
			view.addView(title);

			// Options are converted into InputSelectData and ordered by its compareTo, so the
			// displayed order and the indexes used below come from this sorted list.
			final List datas = InputSelectData.getFromMap(ci.getOptions());
			Collections.sort(datas, new Comparator<InputSelectData>() {
				public int compare(InputSelectData arg0, InputSelectData arg1) {
					return arg0.compareTo(arg1);
				}
			});

			// Pre-selects the first sorted option so a select input has a value even if the user
			// never touches it. Index 0 is read unconditionally, so the options must hold at least
			// one entry.
			inputMap.put(ci.getName(), ((InputSelectData) datas.get(0))
					.getKey());

			// An option_type of "grid" shows a three-column grid; anything else, including null,
			// falls back to a Spinner.
			if (ci.getOption_type() != null && "grid".equals(ci.getOption_type())) {
				ExpandedGridView gridview = new ExpandedGridView(activity);

				gridview.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));

				final InputAdapter adapter = new InputAdapter(datas, activity);
				gridview.setAdapter(adapter);
				gridview.setNumColumns(3);
				// A transparent selector hides the default press highlight; the chosen cell is
				// marked by the adapter through setSelect.
				gridview.setSelector(new ColorDrawable(0));
				// 响应点击选项
				gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView parent, View v,
							int position, long id) {
						// position indexes the same sorted datas list the adapter displays, so the
						// stored key matches the tapped cell.
						inputMap.put(ci.getName(),
								((InputSelectData) datas.get(position))
										.getKey());
						adapter.setSelect(position);

					}
				});
				view.addView(gridview);

			} else {
				Spinner select = new Spinner(activity);
				select.setAdapter(new InputSpinnerAdapter(datas, activity));

				LinearLayout.LayoutParams lpsp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Negative side margins in raw pixels stretch the spinner 10px past the container
				// on each side.
				lpsp.setMargins(-10, 0, -10, 0);
				select.setLayoutParams(lpsp);
				select.setPadding(0, 0, 0, 0);
				select.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Replaces the pre-selected key with the key of whichever entry the
						// spinner reports as chosen.
						inputMap.put(ci.getName(),
								((InputSelectData) datas.get(position))
										.getKey());
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
				view.addView(select);
			}

		}
		return view;
	}

	/**
	 * 自动生成输入界面
	 */
	public static LinearLayout createInputView(Activity activity,
			PaymentMethod paymethod) {

		// 根据type 来判断 创建EditText 或 Spinner/GridView

		LinearLayout LinearLayout_1 = new LinearLayout(activity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(Cutil.dip2px(activity, 10f),
				Cutil.dip2px(activity, 20f), Cutil.dip2px(activity, 10f), 0);
		LinearLayout_1.setLayoutParams(lp);

		LinearLayout_1.setOrientation(LinearLayout.VERTICAL);
		// Margin rule: the first field, and any field of the same type as the one before it, gets
		// 0; a change of type gets 25dip. For example, types text, text, select, select give tops
		// of 0, 0, 25, 0.
		int top = 25;
		for (int i = 0; i < paymethod.getInputs().size(); i++) {
			ChannelInput ci = (ChannelInput) paymethod.getInputs().get(i);

			if (i == 0) {
				// 第一个字段不留边距
				top = 0;
			} else {
				// 与上一个字段type相同时不留边距, 否则设置边距
				if (ci.getType().equals(
						((ChannelInput) paymethod.getInputs().get(i - 1))
								.getType())) {
					top = 0;
				} else {
					top = 25;
				}
			}

			LinearLayout_1.addView(createInputView(activity, ci, top));
			// Registers each field name for the confirm check; reflash must have created needInput
			// before this runs.
			needInput.add(ci.getName());
		}
		return LinearLayout_1;
	}

	public static LinearLayout createMethodsTab(Activity activity,
			final Channels channel, PaymentMethod paymethod) {
		LinearLayout methodsTab = new LinearLayout(activity);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		p.setMargins(Cutil.dip2px(activity, 20f), 0,
				Cutil.dip2px(activity, 20f), 0);
		methodsTab.setLayoutParams(p);
		methodsTab.setOrientation(LinearLayout.HORIZONTAL);
		// One equal-weight button per method of the channel, with a 1px divider inset 15dip top
		// and bottom before every button except the first, so n buttons get n-1 dividers.
		final List pmethods = channel.getMethods();
		for (int i = 0; i < pmethods.size(); i++) {
			final PaymentMethod pm = (PaymentMethod) pmethods.get(i);
			final Button bt = new Button(activity);
			bt.setText(pm.getName());
			bt.setTextColor(Color.rgb(114, 111, 111));
			bt.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			bt.setBackgroundResource(ClassUtil.getDrawable(activity,
					"mobilev2_337_paymethod_bg_off_2"));

			final Activity thisactivity = activity;
			// The current method keeps the same text colour but gets the "on" background only when
			// the channel has more than one method, so a lone method looks like an unselected tab.
			if (pm.getMethod().equals(paymethod.getMethod())) {
				bt.setTextColor(Color.rgb(114, 111, 111));
				if (pmethods.size() > 1) {
					bt.setBackgroundResource(ClassUtil.getDrawable(activity,
							"mobilev2_337_paymethod_bg_on_2"));
				}

			}
			if (i != 0) {
				methodsTab.addView(getDiv2(activity, Color.rgb(201, 201, 201),
						15, 15));
			}
			methodsTab.addView(bt);
			bt.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Switching method clears the whole screen and rebuilds it, which also resets
					// params, needInput and inputMap, so values typed for the old method are
					// dropped.
					mainView.removeAllViews();
					reflash(thisactivity, channel, pm);
				}
			});
		}
		return methodsTab;
	}

	private static LinearLayout createOkBtn(final Activity activity) {
		LinearLayout lb = new LinearLayout(activity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		lp.setMargins(Cutil.dip2px(activity, 10f),
				Cutil.dip2px(activity, 20f), Cutil.dip2px(activity, 10f), 0);
		lb.setLayoutParams(lp);

		Button okB = new Button(activity);
		okB.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		okB.setPadding(10, 20, 10, 20);

		okB.setBackgroundResource(ClassUtil.getDrawable(activity,
				"mobilev2_337_pay_method_dopay"));
		okB.setTextColor(Color.WHITE);
		okB.setText(ClassUtil.getResourceString(activity, "pay_card_confirm"));

		lb.addView(okB);
		// 点击后,校验每个input的合法性,并返回所有数据
		okB.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (click != null) {
					finishinput = true;
					// Walks needInput in display order, copying each non-empty value into params.
					// At the first name with no value it shows the pay_input_error alert and
					// stops, so the listener is not called.
					for (String s : (List<String>) needInput) {
						if (inputMap.containsKey(s)
								&& !Cutil.checkNull((String) inputMap.get(s))) {
							// 添加数据到Params
							params.addParameter(s, (String) inputMap.get(s));
						} else {
							Cutil.alert(activity, ClassUtil
									.getResourceString(activity,
											"pay_input_error"), null);
							finishinput = false;
							break;
						}
					}
					if (finishinput) {
						click.onPaymentSelected(channel, paymethod, params);
					}
				}
			}
		});
		return lb;
	}

	/**
	 * 创建填写界面
	 */

	public static LinearLayout createView(final Activity activity,
			final Channels channel, PaymentMethod paymethod, boolean orientation) {
		// Must be assigned before reflash runs, because reflash adds its children to this layout.
		mainView = new LinearLayout(activity);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		mainView.setLayoutParams(p);
		mainView.setOrientation(LinearLayout.VERTICAL);
		mainView.setBackgroundColor(Color.rgb(255, 255, 255));
		InputView.channel = channel.getChannel();
		reflash(activity, channel, paymethod);

		return mainView;
	}

	public static ScrollView createView(final Activity activity,
			final Channels channel, PaymentMethod paymethod) {
		// Wraps the form in a white ScrollView so a long list of inputs can scroll.
		ScrollView scroll = new ScrollView(activity);
		scroll.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		scroll.setBackgroundColor(Color.rgb(255, 255, 255));
		scroll.addView(createView(activity, channel, paymethod, true));
		return scroll;
	}

	// 生成水平分割线
	public static View getDiv(Activity activity, int color, int left, int right) {
		View div = new View(activity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		lp.setMargins(Cutil.dip2px(activity, left), 0,
				Cutil.dip2px(activity, right), 0);
		div.setLayoutParams(lp);
		div.setBackgroundColor(color);
		return div;
	}

	// 生成竖分割线
	public static View getDiv2(Activity activity, int color, int top,
			int bottom) {
		View div = new View(activity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1,
				LinearLayout.LayoutParams.FILL_PARENT);
		lp.setMargins(0, Cutil.dip2px(activity, top), 0,
				Cutil.dip2px(activity, bottom));
		div.setLayoutParams(lp);
		div.setBackgroundColor(color);
		return div;
	}

	// 填充
	public static View getFilling(Activity activity, int color,
			int height_32, int left, int right) {
		// Solid strip whose height and side insets are all given in dip.
		View div = new View(activity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				Cutil.dip2px(activity, height_32));
		lp.setMargins(Cutil.dip2px(activity, left), 0,
				Cutil.dip2px(activity, right), 0);
		div.setLayoutParams(lp);
		div.setBackgroundColor(color);
		return div;
	}

	static void reflash(final Activity activity, final Channels channel,
			PaymentMethod paymethod) {
		// Rebuilds the screen content for paymethod onto mainView. A fresh Params is made each
		// time, while the two collections are reused but emptied, so nothing carries over from a
		// previous method.
		InputView.paymethod = paymethod.getMethod();
		InputView.params = new Params();
		if (needInput == null) {
			needInput = new ArrayList();
		} else {
			needInput.clear();
		}
		if (inputMap == null) {
			inputMap = new HashMap();
		} else {
			inputMap.clear();
		}
		// 标题部分
		mainView.addView(createBackTab(activity, channel, paymethod));
		// Two stacked 1px blue lines under the header form a 2px rule.
		mainView.addView(getDiv(activity, Color.rgb(28, 154, 226), 0, 0));
		mainView.addView(getDiv(activity, Color.rgb(28, 154, 226), 0, 0));
		// 支付方式
		mainView.addView(createMethodsTab(activity, channel, paymethod));

		LinearLayout LinearLayout_1 = addBlock(activity);

		LinearLayout_1.addView(createInputView(activity, paymethod));
		LinearLayout_1.addView(createOkBtn(activity));

		mainView.addView(LinearLayout_1);
		// The message line sits after the card, outside its background.
		mainView.addView(addMessage(activity, channel, paymethod));
	}

	public static void setOkClick(PaymentSelectListener paymentSelected) {
		// Stored statically, so the listener stays in effect for every later form until it is
		// replaced.
		InputView.click = paymentSelected;
	}

}
