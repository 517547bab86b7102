/*
 * Starts one embedded Jetty server for the whole class, serving the web application from
 * src/main/webapp under /app on a port the system picks, then calls the fileUpload actions over
 * real HTTP and checks both the text answers and the FileInfo records that FileInfoManager reads
 * in this same JVM. start() must run first because it sets base, which every helper puts in front
 * of its path. upload() builds a multipart body, post() sends it, and read() requires status 200
 * before it returns the trimmed text and records its content type in lastType.
 */
package com.almeren.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.almeren.component.filemanagement.app.pojo.FileInfo;
import com.almeren.component.filemanagement.manager.FileInfoManager;
import com.almeren.framework.spring.SpringUtil;
import com.almeren.framework.web.common.Setting;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Starts the web application from its own web.xml on a free localhost port and sends it real
 * requests.
 */
public class WebAppTest {

	private static Server server;
	private static WebAppContext webApp;
	private static String base;
	/**
	 * Content type of the last response, written by read() and overwritten by the next request.
	 */
	private static String lastType;

	@BeforeClass
	public static void start() throws Exception {
		// Jetty's own log: the slf4j here is older than the one Jetty's bridge needs
		System.setProperty("org.eclipse.jetty.util.log.class", "org.eclipse.jetty.util.log.StdErrLog");
		server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("localhost");
		// Port 0 lets the system pick any free port; the real one is read back after start().
		connector.setPort(0);
		server.addConnector(connector);
		webApp = new WebAppContext("src/main/webapp", "/app");
		// Parent-first loading makes the web application use the classes this test loaded, so
		// static state such as the context SpringUtil returns is shared with the tests.
		webApp.setParentLoaderPriority(true);
		server.setHandler(webApp);
		server.start();
		base = "http://localhost:" + connector.getLocalPort() + "/app/fileUpload/";
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	@Test
	public void startLoadsSpringWebInitHelperAndSetting() {
		// The context the web application created at startup must be the very object SpringUtil
		// returns.
		assertSame(WebApplicationContextUtils.getWebApplicationContext(webApp.getServletContext()), SpringUtil.getContext());
		assertEquals("almeren", Setting.getString("system.name"));
		assertEquals(30, Setting.getInteger("session.timeout"));
	}

	@Test
	public void uploadReplacesTheFileOfTheSameNameAndQueryAndCheckSeeIt() throws Exception {
		// A Windows-style path as the filename: only the last segment is kept, stored as name
		// "plan" and extension "txt".
		String first = upload("upload.do?belongModule=m1&belongId=r1&authorId=u1", "C:\\docs\\plan.txt", "one");
		String id = uploadId(first);
		assertTrue(first, first.startsWith("{success:true,uploadId:'") && first.endsWith("',belongId:'r1',belongModule:'m1'}"));
		// The same file name for the same module and record gives back the same id, so the stored
		// file is replaced, not added.
		assertEquals(id, uploadId(upload("upload.do?belongModule=m1&belongId=r1&authorId=u1", "plan.txt", "second")));

		FileInfo stored = FileInfoManager.getFileInfoById(id);
		assertEquals("plan", stored.getName());
		assertEquals("txt", stored.getExtFix());
		assertEquals("upload", stored.getType());
		// 6 is the byte length of "second", the replacing content.
		assertEquals(Long.valueOf(6), stored.getSize());
		assertEquals("second", new String(stored.getContent(), "UTF-8"));

		String rows = get("attachmentQuery.do?belongModule=m1&belongId=r1&start=0&page=10&sort=name&dir=asc");
		assertTrue(rows, rows.startsWith("{rows:[{authorId:\"u1\""));
		assertTrue(rows, rows.contains("id:\"" + id + "\"") && rows.endsWith("totalRecordCount:1}"));

		// check.do answers success:false when the record already has a file of that name, and
		// success:true for record r2, which has none.
		assertEquals("{success:false}", get("check.do?belongModule=m1&belongId=r1&fileName=plan.txt").trim());
		assertEquals("{success:true}", get("check.do?belongModule=m1&belongId=r2&fileName=plan.txt").trim());

		get("deleteAttachment.do?id=" + id);
		assertEquals(null, FileInfoManager.getFileInfoById(id));
	}

	@Test
	public void imagesAreStoredQueriedAndDeletedInTheImageModule() throws Exception {
		String id = uploadId(upload("uploadImage.do?belongId=r9", "logo.png", "png"));
		// uploadImage takes no module parameter and files the image under module "imageupload"
		// with type "imgupload".
		List<FileInfo> stored = FileInfoManager.findFileInfo("imageupload", "r9");
		assertEquals(1, stored.size());
		assertEquals("imgupload", stored.get(0).getType());

		String rows = get("imageQuery.do?belongId=r9&start=0&page=5&sort=name&dir=desc");
		assertTrue(rows, rows.contains("id:\"" + id + "\"") && rows.endsWith("totalRecordCount:1}"));

		get("deleteImage.do?id=" + id);
		assertEquals(0, FileInfoManager.findFileInfo("imageupload", "r9").size());
	}

	@Test
	public void anUploadWithoutAFileStoresNothing() throws Exception {
		assertEquals("{success:true,uploadId:'',belongId:'r5',belongModule:'m5'}",
				upload("upload.do?belongModule=m5&belongId=r5", null, null).trim());
		assertEquals(0, FileInfoManager.findFileInfo("m5", "r5").size());
	}

	@Test
	public void uploadsAnswerOnceInPlainTextWithQuotesEscapedAndTakeNamesWithoutExtension() throws Exception {
		// %27 decodes to an apostrophe, so belongId arrives as Bob's and the single-quoted answer
		// must escape it as \'.
		String answer = upload("upload.do?belongModule=m6&belongId=Bob%27s", "README", "read me");
		assertEquals("{success:true,uploadId:'" + uploadId(answer) + "',belongId:'Bob\\'s',belongModule:'m6'}", answer);
		FileInfo stored = FileInfoManager.getFileInfoById(uploadId(answer));
		assertEquals("README", stored.getName());
		assertEquals(null, stored.getExtFix());
		assertTrue(lastType, lastType.startsWith("text/plain"));

		String unfinished = "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.txt\"\r\n\r\nabc";
		// This body lacks its closing boundary, yet both upload actions still answer with status
		// 200, which read() asserts, and a one-line error.
		assertTrue(post("upload.do?belongModule=m7&belongId=r7", unfinished).matches("\\{success:false,error:'[^\n]*'\\}"));
		assertTrue(post("uploadImage.do?belongId=r7", unfinished).matches("\\{success:false,error:'[^\n]*'\\}"));
		assertEquals(0, FileInfoManager.findFileInfo("m7", "r7").size());
	}

	@Test
	public void frameworkFilterPassesOtherRequestsOnAndDestroysItsDelegate() throws Exception {
		// This path names no .do action, so the filter is expected to pass it on and the container
		// to answer 404.
		assertEquals(404, ((HttpURLConnection) new URL(base + "../index.html").openConnection()).getResponseCode());

		FrameworkFilter filter = new FrameworkFilter();
		MockFilterConfig config = new MockFilterConfig();
		config.addInitParameter("controllers", "fileUpload=com.almeren.component.fileuploadmanagement.FileUploadController");
		filter.init(config);
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockFilterChain chain = new MockFilterChain();
		filter.doFilter(new MockHttpServletRequest("GET", "/fileUpload/check.do"), response, chain);
		// A null request on the mock chain means the chain was not called: the controller answered
		// itself.
		assertEquals(null, chain.getRequest());
		assertEquals("{success:true}", response.getContentAsString().trim());

		filter.destroy();
		chain = new MockFilterChain();
		filter.doFilter(new MockHttpServletRequest("GET", "/fileUpload/check.do"), new MockHttpServletResponse(), chain);
		// After destroy() no controller is registered, so the same path goes down the chain.
		assertNotNull(chain.getRequest());
	}

	private static String uploadId(String answer) {
		// 10 is the length of "uploadId:'": for "{success:true,uploadId:'ab',belongId:..." this
		// returns "ab", and an empty id gives "".
		return answer.substring(answer.indexOf("uploadId:'") + 10, answer.indexOf("',belongId"));
	}

	private static String get(String path) throws Exception {
		return read((HttpURLConnection) new URL(base + path).openConnection());
	}

	private static String upload(String path, String fileName, String content) throws Exception {
		// The text field "note" is always sent, so a request without a file is still a valid
		// multipart form.
		StringBuilder body = new StringBuilder("--XyZ\r\nContent-Disposition: form-data; name=\"note\"\r\n\r\nhello\r\n");
		if (fileName != null) {
			body.append("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"").append(fileName)
					.append("\"\r\nContent-Type: text/plain\r\n\r\n").append(content).append("\r\n");
		}
		body.append("--XyZ--\r\n");
		return post(path, body.toString());
	}

	private static String post(String path, String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		OutputStream out = connection.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		return read(connection);
	}

	private static String read(HttpURLConnection connection) throws Exception {
		// Checked before reading because getInputStream() throws on an error status.
		assertEquals(200, connection.getResponseCode());
		lastType = connection.getContentType();
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toString("UTF-8").trim();
	}
}
