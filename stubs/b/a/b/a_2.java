// Stand-in for the obfuscated SOAP client's HTTP transport: posts a SOAP 1.1 envelope and reads back the result text.
package b.a.b;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import b.a.a.h;
import b.a.a.j;

public class a_2 {
	static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	private final String url;
	private final int timeout;

	public a_2(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	/** Calls the service: the envelope's request goes out, its result comes back into the envelope. */
	public void a(String soapAction, j envelope) throws Exception {
		h request = (h) envelope.bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<soap:Envelope xmlns:soap=\"").append(SOAP_NS).append("\"><soap:Body>")
				.append("<").append(request.name).append(" xmlns=\"").append(request.namespace).append("\">");
		for (Map.Entry<String, Object> property : request.properties.entrySet()) {
			xml.append("<").append(property.getKey()).append(">")
					.append(escape(String.valueOf(property.getValue())))
					.append("</").append(property.getKey()).append(">");
		}
		xml.append("</").append(request.name).append("></soap:Body></soap:Envelope>");
		byte[] body = xml.toString().getBytes(StandardCharsets.UTF_8);

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body);
		}
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
				: connection.getErrorStream();
		byte[] response = in.readAllBytes();
		in.close();

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element soapBody = (Element) factory.newDocumentBuilder()
				.parse(new ByteArrayInputStream(response))
				.getElementsByTagNameNS(SOAP_NS, "Body").item(0);
		Element answer = firstElement(soapBody);
		if (answer == null || "Fault".equals(answer.getLocalName()))
			throw new IOException("SOAP fault: " + (answer == null ? "" : answer.getTextContent()));
		Element result = firstElement(answer);
		envelope.bodyIn = result == null ? "" : result.getTextContent();
	}

	private static Element firstElement(Node parent) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element)
				return (Element) node;
		}
		return null;
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
