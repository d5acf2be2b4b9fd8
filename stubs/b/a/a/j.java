// Stand-in for the obfuscated SOAP client's envelope: holds the request going out and the result coming back.
package b.a.a;

public class j {
	public final int version;
	/** .NET style: the method element carries its namespace as the default one. */
	public boolean p;
	public Object bodyOut;
	public Object bodyIn;

	public j(int version) {
		this.version = version;
	}

	/** Sets the request to send. */
	public void a(Object request) {
		bodyOut = request;
	}

	/** The text of the method's result element. */
	public Object a() throws Exception {
		if (bodyIn == null)
			throw new Exception("no response");
		return bodyIn;
	}
}
