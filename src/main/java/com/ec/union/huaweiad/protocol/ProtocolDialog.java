/*
 * Privacy-protocol dialog built on a content view supplied by the caller. onCreate puts a notice
 * naming the app into that view's text field. Confirm saves the agreement flag through
 * SharedInfoService and then calls okCallback; cancel only calls cancelCallback.
 */
package com.ec.union.huaweiad.protocol;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ec.union.ad.sdk.Ut;
import com.ec.union.huaweiad.utils.SharedInfoService;

/**
 * 用户协议弹窗
 */
public class ProtocolDialog extends ProtocolBaseDialog {
	private View contentView;

	public ProtocolDialog(Context context, String title, View view) {
		// The base dialog receives null for its view; the caller's view is kept here and added
		// through addContentView.
		super(context, title, null);
		contentView = view;
	}

	@Override
	public void cancel() {
		super.cancel();
	}

	@Override
	protected void addContentView() {
		addCenterView(contentView);
	}

	/**
	 * Optional; if it is never set, confirm still saves the agreement but nobody is told.
	 */
	private ProtocalDialogCallback mCallback;

	public void setCallback(ProtocalDialogCallback back) {
		this.mCallback = back;
	}

	public interface ProtocalDialogCallback {
		void okCallback(boolean isFirst);

		void cancelCallback();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The supplied view must contain a TextView with the id resolved by name as
		// hw_bb_center_content.
		TextView tvContent = contentView.findViewById(Ut.getResourceId("hw_bb_center_content", "id"));
		String temp = "为了向您展示您感兴趣的广告，【" + Ut.getAppName(mContext) + "应用】将收集和处理您的以下信息，并仅在上述的目的范围内分享给第三方广告服务平台：\n" +
				"1）  设备及使用信息：设备标识符、操作系统的设置信息、设备的硬件信息、应用的基本信息及使用信息、网络信息、运营商信息、华为帐号信息。" +
				"\n2）广告互动信息：对广告的浏览、点击、关闭和播放信息。打开和关闭应用的时间、应用使用频率、应用错误日志。\n3）位置信息。我们会收集、使用并处理您设备的模糊位置或准确位置，这些位置信息通过 GPS、WLAN 和服务提供商的网络 ID 获取。" +
				"我们会询问您要为" + Ut.getAppName(mContext) + "应用程序启用基于位置的服务。您可在设备的设置菜单中选择关闭设备上的相应权限，拒绝共享您的位置信息。\n" +
				"上述数据将会传输并保存至【中华人民共和国境内】的服务器，保存期限为2年，超出这一保留时间后将删除，但法律法规另有要求除外。";
		tvContent.setText(temp);
		// Scrolling is needed because the long notice can be taller than the text view.
		tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

		setOnclickListener(new BaseDialogClickListener() {

			@Override
			public void performConfirm(View v) {
				// Splash.show reads this flag and skips the protocol screen once it is true.
				SharedInfoService.getInstance(mContext).setIsAgreeProtocl(true);
				if (mCallback != null) {
					// Always passes false for isFirst.
					mCallback.okCallback(false);
				}
			}

			@Override
			public void performCancel(View v) {
				if (mCallback != null) {
					mCallback.cancelCallback();
				}
			}
		});
	}
}
