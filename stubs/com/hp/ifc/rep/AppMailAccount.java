// Stand-in for HP IFC com.hp.ifc.rep.AppMailAccount: the outbound mail account of the general mail settings; sends real SMTP with Jakarta Mail.
package com.hp.ifc.rep;

import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Multipart;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;

public class AppMailAccount {

	// the general settings of the outbound mail (as the mail settings sheet saves them)
	public static final long SERVER = 281484364677132L;
	public static final long PORT = 281484364677129L;
	public static final long FROM = 281484364677135L;
	public static final long FROM_ALIAS = 281484364677138L;
	public static final long REPLY_TO = 281484364677141L;
	public static final long CHARSET = 281479627014275L;
	public static final long DEBUG = 281484364677123L;

	private static AppMailAccount defaultAccount = new AppMailAccount();

	public static AppMailAccount getDefaultMailAccount() {
		return defaultAccount;
	}

	// to and cc: addresses separated by ';' or ','; flags (priority/format) are not used; attachments: file names
	public void sendMail(String to, String cc, String subject, String body, int flags, String[] attachments) {
		String server = AppGeneralSettings.getValueAsString(SERVER);
		String from = AppGeneralSettings.getValueAsString(FROM);
		if (server == null || server.trim().length() == 0)
			throw new AppException(0L, "no outbound mail server is set in the mail settings", null);
		if (from == null || from.trim().length() == 0)
			throw new AppException(0L, "no from address is set in the mail settings", null);
		if (to == null || to.trim().length() == 0)
			throw new AppException(0L, "the mail has no recipient", null);
		int port = AppGeneralSettings.getValueAsInt(PORT);
		String charset = AppGeneralSettings.getValueAsString(CHARSET);
		if (charset == null || charset.trim().length() == 0)
			charset = "UTF-8";
		Properties p = new Properties();
		p.put("mail.smtp.host", server.trim());
		p.put("mail.smtp.port", String.valueOf(port > 0 ? port : 25));
		p.put("mail.smtp.connectiontimeout", "10000");
		p.put("mail.smtp.timeout", "10000");
		Session session = Session.getInstance(p);
		session.setDebug(AppGeneralSettings.getValueAsBoolean(DEBUG));
		try {
			MimeMessage m = new MimeMessage(session);
			m.setFrom(new InternetAddress(from.trim(), AppGeneralSettings.getValueAsString(FROM_ALIAS), charset));
			String replyTo = AppGeneralSettings.getValueAsString(REPLY_TO);
			if (replyTo != null && replyTo.trim().length() > 0)
				m.setReplyTo(addresses(replyTo));
			m.setRecipients(Message.RecipientType.TO, addresses(to));
			if (cc != null && cc.trim().length() > 0)
				m.setRecipients(Message.RecipientType.CC, addresses(cc));
			m.setSubject(subject, charset);
			m.setSentDate(new Date());
			if (attachments == null || attachments.length == 0) {
				m.setText(body == null ? "" : body, charset);
			} else {
				Multipart mp = new MimeMultipart();
				MimeBodyPart text = new MimeBodyPart();
				text.setText(body == null ? "" : body, charset);
				mp.addBodyPart(text);
				for (int i = 0; i < attachments.length; i++) {
					MimeBodyPart a = new MimeBodyPart();
					a.attachFile(new File(attachments[i]));
					mp.addBodyPart(a);
				}
				m.setContent(mp);
			}
			Transport.send(m);
		} catch (MessagingException e) {
			throw new AppException(0L, "the mail could not be sent: " + e.getMessage(), null);
		} catch (IOException e) {
			throw new AppException(0L, "the mail could not be sent: " + e.getMessage(), null);
		}
	}

	private static InternetAddress[] addresses(String list) throws MessagingException {
		return InternetAddress.parse(list.replace(';', ','));
	}
}
