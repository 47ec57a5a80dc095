// Stand-in for HP IFC com.hp.ifc.rep.AppMailAccount: the outbound mail account of the general settings (sending is not there yet).
package com.hp.ifc.rep;

public class AppMailAccount {

	private static AppMailAccount defaultAccount = new AppMailAccount();

	public static AppMailAccount getDefaultMailAccount() {
		return defaultAccount;
	}

	// to, cc, subject, body, priority/format flags, attachment file names
	public void sendMail(String to, String cc, String subject, String body, int flags, String[] attachments) {
		throw new UnsupportedOperationException("AppMailAccount.sendMail: SMTP sending is not implemented yet");
	}
}
