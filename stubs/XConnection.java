/*
 * Implements HttpConnection with fixed answers: response 402, an empty input stream, a fresh
 * unkept output buffer, and null, zero or the given default from headers and request queries;
 * setters ignore their arguments.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.HttpConnection;

/**
 * Stand-in for the SMS billing channel, which cannot be had here. It answers every request as
 * unpaid: response 402 (payment required) with an empty body. Nothing is sent anywhere.
 */
public class XConnection implements HttpConnection {
	public int getResponseCode() { return HTTP_PAYMENT_REQUIRED; }
	public String getResponseMessage() { return "Payment Required"; }
	public InputStream openInputStream() { return new ByteArrayInputStream(new byte[0]); }
	public DataInputStream openDataInputStream() { return new DataInputStream(openInputStream()); }
	public OutputStream openOutputStream() { return new java.io.ByteArrayOutputStream(); }
	public DataOutputStream openDataOutputStream() { return new DataOutputStream(openOutputStream()); }
	public long getLength() { return 0; }
	public String getType() { return null; }
	public String getEncoding() { return null; }
	public String getURL() { return "sms://"; }
	public String getProtocol() { return "sms"; }
	public String getHost() { return ""; }
	public String getFile() { return null; }
	public String getRef() { return null; }
	public String getQuery() { return null; }
	public int getPort() { return 0; }
	public String getRequestMethod() { return GET; }
	public void setRequestMethod(String method) {}
	public String getRequestProperty(String key) { return null; }
	public void setRequestProperty(String key, String value) {}
	public long getExpiration() { return 0; }
	public long getDate() { return 0; }
	public long getLastModified() { return 0; }
	public String getHeaderField(String name) { return null; }
	public int getHeaderFieldInt(String name, int def) { return def; }
	public long getHeaderFieldDate(String name, long def) { return def; }
	public String getHeaderField(int n) { return null; }
	public String getHeaderFieldKey(int n) { return null; }
	public void close() {}
}
