/*
 * Exercises BaseDao directly inside Spring transactions. Five Param rows k1 to k5 are saved once.
 * The tests check every criteria operator, paging, HQL and SQL helpers, save/merge/update/delete,
 * page SQL per database type, a sequence service call, the timing interceptor's debug log and
 * Console output. Each DAO call goes through inTx, which runs a callback in a TransactionTemplate
 * over the context's transactionManager.
 */
package com.almeren.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.almeren.component.codevalue.service.ASCodeValueService;
import com.almeren.component.parammanagement.app.pojo.Param;
import com.almeren.framework.dao.BaseDao;
import com.almeren.framework.dao.hibernateimpl.Page;
import com.almeren.framework.dao.hibernateimpl.PageInfo;
import com.almeren.framework.exception.FrameworkRuntimeException;
import com.almeren.framework.spring.SpringUtil;
import com.almeren.framework.spring.TimeCostInterceptor;
import com.almeren.framework.web.common.Console;
import com.almeren.utils.JdbcTemplateUtil;
import com.almeren.utils.LocalTestUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class BaseDaoTest {

	private static final String PARAM = Param.class.getName();
	private static BaseDao dao;

	@BeforeClass
	public static void context() {
		dao = (BaseDao) LocalTestUtil.getInstance().getBean("baseDao");
		// Fixture: order i, type "even" or "odd" by parity, value "v"+i except k5 with null. Every
		// count below depends on these rows.
		for (int i = 1; i <= 5; i++) {
			Param param = new Param();
			param.setId("k" + i);
			param.setName("name" + i);
			param.setType(i % 2 == 0 ? "even" : "odd");
			param.setOrder(i);
			param.setValue(i == 5 ? null : "v" + i);
			inTx(new Save(param));
		}
	}

	/**
	 * Saves one object in a transaction.
	 */
	private static class Save implements TransactionCallback {
		private Object object;

		Save(Object object) {
			this.object = object;
		}

		public Object doInTransaction(TransactionStatus status) {
			dao.saveObject(object);
			return null;
		}
	}

	private static Object inTx(TransactionCallback callback) {
		return new TransactionTemplate((PlatformTransactionManager) SpringUtil.getBean("transactionManager")).execute(callback);
	}

	/**
	 * Counts rows matching one operator on "order" against the fixture.
	 */
	private static int count(final String operator, final Object value) {
		return ((List) inTx(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				Map params = new HashMap();
				params.put("order", value);
				Map operators = new HashMap();
				operators.put("order", operator);
				return dao.findObjectByRandomParam(PARAM, params, operators);
			}
		})).size();
	}

	@Test
	public void criteriaQueryKnowsEveryOperator() {
		// A null operator acts as eq.
		assertEquals(1, count(null, 2));
		assertEquals(1, count("eq", 2));
		assertEquals(1, count("lt", 2));
		assertEquals(4, count("ne", 2));
		assertEquals(2, count("le", 2));
		assertEquals(4, count("ge", 2));
		assertEquals(3, count("gt", 2));
		assertEquals(2, count("in", new Object[] { 1, 3 }));
		assertEquals(3, count("in", Arrays.asList(1, 3, 5)));
		// An empty array adds no restriction: all 5.
		assertEquals(5, count("in", new Object[0]));
		assertEquals(3, count("between", new Object[] { 2, 4 }));
		// A three-element list uses only its first two values, so the range is 2 to 3.
		assertEquals(2, count("between", Arrays.asList(2, 3, 5)));
		// Both bounds null adds no restriction; a null lower bound with 2 leaves order ≤ 2.
		assertEquals(5, count("between", Arrays.asList(new Object[] { null, null })));
		assertEquals(2, count("between", Arrays.asList(null, 2)));

		List found = (List) inTx(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				Map params = new HashMap();
				params.put("name", "name");
				params.put("value", "x");
				params.put("type", "");
				params.put("order", 3);
				Map operators = new HashMap();
				operators.put("name", "like");
				operators.put("value", "isNotNull");
				operators.put("order", "le");
				Map orders = new HashMap();
				orders.put("order", "desc");
				PageInfo page = new PageInfo();
				page.setPageSize(2);
				page.setPageIndex(2);
				List result = dao.findObjectByRandomParam(PARAM, params, operators, orders, page);
				// Like "name" keeps all 5, isNotNull on value drops k5, the empty type is ignored,
				// and order ≤ 3 leaves k1 to k3, 3 rows. Descending, page 2 of size 2 holds k1.
				assertEquals(3, page.getTotalRecordCount());
				return result;
			}
		});
		assertEquals("k1", ((Param) found.get(0)).getId());

		Map nullValue = new HashMap();
		nullValue.put("value", "x");
		Map isNull = new HashMap();
		isNull.put("value", "isNull");
		Map all = new HashMap();
		all.put("type", "odd");
		all.put("order", 5);
		Map allEq = new HashMap();
		allEq.put("name", all);
		Map byName = new HashMap();
		byName.put("name", "allEq");
		// isNull ignores its value "x" and finds k5, the only null value.
		assertEquals("k5", ((Param) find(nullValue, isNull).get(0)).getId());
		// With allEq the parameter is a map of property to value; the "name" key only carries it.
		// Type odd and order 5 select k5.
		assertEquals("k5", ((Param) find(allEq, byName).get(0)).getId());
	}

	@Test
	public void aClassNameThatCannotBeLoadedFailsWithItsName() {
		try {
			dao.getObject("com.almeren.NoSuchEntity", "k1");
			fail();
		} catch (FrameworkRuntimeException e) {
			// An unloadable entity class fails with its name as the message.
			assertEquals("com.almeren.NoSuchEntity", e.getMessage());
		}
		try {
			dao.findObjectByRandomParam("com.almeren.NoSuchEntity", new HashMap(), new HashMap());
			fail();
		} catch (FrameworkRuntimeException e) {
			assertEquals("com.almeren.NoSuchEntity", e.getMessage());
		}
	}

	private static List find(final Map params, final Map operators) {
		return (List) inTx(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				return dao.findObjectByRandomParam(PARAM, params, operators, new HashMap());
			}
		});
	}

	@Test
	public void hqlFindsBulkUpdatesQueriesAndPages() {
		inTx(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				assertEquals(5, dao.findObjectListOfHQL("from Param").size());
				assertEquals(2, dao.findObjectListOfHQL("from Param where type = ?", "even").size());
				assertEquals(1, dao.findObjectListOfHQL("from Param where type = ? and order > ?", "even", 2).size());
				assertEquals(2, dao.createQuery("from Param where type = ?", "even").list().size());
				assertEquals(1, dao.createQuery("from Param where type = ? and order < ?", new Object[] { "odd", 2 }).list().size());
				assertEquals(5, dao.createQuery("select name from Param").list().size());
				assertEquals(5, ((Number) dao.createSQLQuery("select count(*) from CP_PARAM").uniqueResult()).intValue());

				// Odd rows in descending order are k5, k3, k1; page 2 of size 2 starts at row 2
				// and holds k1.
				Page page = dao.pagedQuery("select p from Param p where p.type = ? order by p.order desc", 2, 2, new Object[] { "odd" });
				assertEquals(3, page.getTotalCount());
				assertEquals(2, page.getStart());
				assertEquals("k1", ((Param) page.getData().get(0)).getId());
				assertEquals(0, dao.pagedQuery("from Param where type = ?", 1, 2, new Object[] { "none" }).getData().size());

				// Bulk updates return the affected row count.
				assertEquals(2, dao.bulkUpdateObjectsOfHQL("update Param set description = 'even' where type = 'even'"));
				assertEquals(3, dao.bulkUpdateObjectsOfHQL("update Param set description = ? where type = 'odd'", "odd"));
				assertEquals(1, dao.bulkUpdateObjectsOfHQL("update Param set description = ? where id = ?", "one", "k1"));
				assertEquals("one", dao.createSQLQuery("select DESCRIPTION from CP_PARAM where ID = 'k1'").uniqueResult());
				return null;
			}
		});
	}

	@Test
	public void objectsAreSavedMergedUpdatedAndDeleted() {
		final Param param = new Param();
		param.setId("crud");
		param.setValue("a");
		inTx(new Save(param));
		Param other = new Param();
		other.setId("crud2");
		inTx(new Save(other));
		param.setValue("b");
		inTx(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				dao.mergeObject(param);
				return null;
			}
		});
		assertEquals("b", ((Param) getObject("crud")).getValue());
		param.setValue("c");
		inTx(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				dao.updateObject(param);
				return null;
			}
		});
		assertEquals("c", ((Param) getObject("crud")).getValue());
		inTx(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				dao.deleteObject(param);
				dao.deleteObjectById(PARAM, "crud2");
				// A missing id is expected to pass without an exception.
				dao.deleteObjectById(PARAM, "missing");
				return null;
			}
		});
		assertNull(getObject("crud"));
		assertNull(getObject("crud2"));
	}

	private static Object getObject(final String id) {
		return inTx(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				return dao.getObject(PARAM, id);
			}
		});
	}

	@Test
	public void pageQuerySqlForEachDatabaseType() {
		// Page 3 of size 10 skips 20 rows and ends at row 30 in every dialect below.
		PageInfo page = new PageInfo();
		page.setPageIndex(3);
		page.setPageSize(10);
		String sql = "select * from T";
		assertEquals("select * from ( select row_.*, rownumber() over() as rownumber_ from ( select * from T ) as row_ ) as temp_ "
				+ "where rownumber_ > 20 and rownumber_ <= 30", dao.getPageQuerySQL(BaseDao.DATABASE_TYPE_DB2, sql, page));
		assertEquals("select * from ( select row_.*, rownum rownum_ from ( select * from T ) row_ where rownum <= 30) where rownum_ > 20",
				dao.getPageQuerySQL(BaseDao.DATABASE_TYPE_ORACLE, sql, page));
		assertEquals("select * from T limit 10 offset 20", dao.getPageQuerySQL(BaseDao.DATABASE_TYPE_POSTGRE, sql, page));
		assertEquals("select * from T limit 20, 10", dao.getPageQuerySQL(BaseDao.DATABASE_TYPE_MYSQL, sql, page));

		page.setPageIndex(2);
		page.setPageSize(2);
		// The Oracle form runs on the test database: page 2 of size 2 over k1 to k5 gives k3 and
		// k4.
		List rows = JdbcTemplateUtil.getJdbcTemplate().queryForList(
				dao.getPageQuerySQL(BaseDao.DATABASE_TYPE_ORACLE, "select ID from CP_PARAM where ID like 'k%' order by ID", page));
		assertEquals("k3", ((Map) rows.get(0)).get("ID"));
		assertEquals(2, rows.size());
	}

	@Test
	public void serviceSequencesAndTimedCalls() throws Exception {
		// A fresh sequence makes getSequence return 1 then 2.
		JdbcTemplateUtil.getJdbcTemplate().execute("create sequence TEST_SEQ");
		ASCodeValueService service = (ASCodeValueService) SpringUtil.getBean("asCodeValueService");
		assertEquals(Long.valueOf(1), service.getSequence("TEST_SEQ"));
		assertEquals(Long.valueOf(2), service.getSequence("TEST_SEQ"));

		// Captures TimeCostInterceptor's log at DEBUG to show the service call is intercepted and
		// logged with method and target.
		Logger logger = Logger.getLogger(TimeCostInterceptor.class);
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		logger.addAppender(new WriterAppender(new SimpleLayout(), log));
		logger.setLevel(Level.DEBUG);
		service.getByParentId("none");
		assertTrue(log.toString(), log.toString().startsWith("DEBUG - calling method [getByParentId] on [com.almeren.component.codevalue.service.ASCodeValueService@"));
	}

	@Test
	public void consolePrintsTheLine() {
		// System.out is swapped to capture output and restored in finally.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Console.println("hello");
		} finally {
			System.setOut(out);
		}
		// Expected form: date and time, [INFO], [framework], then the message.
		assertTrue(printed.toString(), printed.toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\[INFO\\] \\[framework\\]: hello\\s+"));
	}
}
