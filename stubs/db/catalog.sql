-- Stand-in for the database server's system catalog (the product's own server can't be had): the
-- schema INFO_SCHEM with the views, tables and functions the code queries, built over PostgreSQL's
-- own catalog where it has one. stubs/db/start.sh loads it as sysdba into template1, so every
-- database has it, and sets search_path to "$user", public, info_schem, pg_catalog: the code names
-- some of these objects without the schema (dual, pg_backup, sys_class, V_SYS_COLUMNS,
-- v_user_login_history, login_forbidden_rule and the functions).
--
-- Names: the code writes catalog names unquoted (INFO_SCHEM.V_SYS_USER, info_schem.v_sys_role),
-- which PostgreSQL folds to lower case, so everything here is named in lower case. The product
-- folds unquoted names to upper case, and the code quotes the names it reads back to match
-- (UniverStringUtil.toDBString leaves T1 bare and quotes t1): so the views show a name PostgreSQL
-- holds in lower case (made unquoted) in upper case (sys_name), and the code's quoting reaches the
-- same object again. The superuser is the role sysdba, shown as SYSDBA; start.sh also makes the
-- login "SYSDBA" for connection strings the code hands to libpq as written (dblink), kept out of
-- the user lists.
--
-- What the code reads back is made by the functions that change it: audit settings (sys_audit,
-- which the driver stand-in calls for the audit/noaudit statements), the mandatory access control
-- tables, the forbidden login rules and the users' logon types. The driver stand-in records each
-- logon attempt in sys_login_history. There is no VALIDDAYS(): the login's trial check takes its
-- path for a server without one.
--
-- User ids: the product's system administrator SYSDBA has user id 1, so the catalog shows the role
-- sysdba's id as 1 (sys_uid) and the functions taking a user id map it back (sys_oid).

SET client_min_messages = warning;
CREATE SCHEMA info_schem;
GRANT USAGE ON SCHEMA info_schem TO PUBLIC;
SET search_path = info_schem, pg_catalog;
CREATE EXTENSION dblink SCHEMA info_schem;
CREATE EXTENSION pgcrypto SCHEMA info_schem;

-- The product's count(*) gives an INT (SecurityUtil reads it as Integer).
CREATE AGGREGATE count(*) (SFUNC = int4inc, STYPE = int4, INITCOND = '0');

-- The product's REPLACE takes any value as text (LoginConnection.dblinkAdd applies it to every
-- column of a table).
CREATE FUNCTION replace(val anynonarray, old text, new text) RETURNS text LANGUAGE sql IMMUTABLE AS
$$ SELECT pg_catalog.replace($1::text, $2, $3) $$;

-- A name as the product shows it (see the top).
CREATE FUNCTION sys_name(n name) RETURNS name LANGUAGE sql IMMUTABLE AS $$
	SELECT CASE WHEN n ~ E'^([a-z0-9_]|[^\\x01-\\x7f])+$'
		THEN translate(n, 'abcdefghijklmnopqrstuvwxyz', 'ABCDEFGHIJKLMNOPQRSTUVWXYZ')::name ELSE n END
$$;

CREATE FUNCTION sys_uid(id oid) RETURNS oid LANGUAGE sql STABLE AS $$
	SELECT CASE WHEN id = (SELECT oid FROM pg_catalog.pg_roles WHERE rolname = 'sysdba') THEN 1::oid ELSE id END
$$;

CREATE FUNCTION sys_oid(id oid) RETURNS oid LANGUAGE sql STABLE AS $$
	SELECT CASE WHEN id = 1 THEN (SELECT oid FROM pg_catalog.pg_roles WHERE rolname = 'sysdba') ELSE id END
$$;

CREATE FUNCTION sys_get_userbyid(id oid) RETURNS name LANGUAGE sql STABLE AS $$
	SELECT coalesce((SELECT info_schem.sys_name(rolname) FROM pg_catalog.pg_roles WHERE oid = info_schem.sys_oid(id)),
		('unknown (OID=' || id || ')')::name)
$$;

-- An access list in the catalog's text form, {grantee=privileges/grantor,...}, with the names
-- shown as the product shows them (in double quotes where they hold other than letters, digits, _).
CREATE FUNCTION sys_acl_name(id oid) RETURNS text LANGUAGE sql STABLE AS $$
	SELECT CASE WHEN n ~ '^[A-Za-z0-9_]+$' THEN n ELSE '"' || replace(n, '"', '""') || '"' END
	FROM (SELECT info_schem.sys_get_userbyid(id)::text AS n) x
$$;

CREATE FUNCTION sys_acl(acl aclitem[]) RETURNS text LANGUAGE sql STABLE AS $$
	SELECT '{' || string_agg(y.item, ',' ORDER BY y.n) || '}' FROM (
		SELECT min(x.n) AS n, CASE WHEN x.grantee = 0 THEN '' ELSE info_schem.sys_acl_name(x.grantee) END || '='
			|| string_agg(x.letter || CASE WHEN x.is_grantable THEN '*' ELSE '' END, ''
				ORDER BY x.n, strpos('arwdDxtXUCTc', x.letter))
			|| '/' || info_schem.sys_acl_name(x.grantor) AS item
		FROM (SELECT a.n, e.grantee, e.grantor, e.is_grantable,
				CASE e.privilege_type WHEN 'SELECT' THEN 'r' WHEN 'INSERT' THEN 'a' WHEN 'UPDATE' THEN 'w'
				WHEN 'DELETE' THEN 'd' WHEN 'TRUNCATE' THEN 'D' WHEN 'REFERENCES' THEN 'x' WHEN 'TRIGGER' THEN 't'
				WHEN 'EXECUTE' THEN 'X' WHEN 'USAGE' THEN 'U' WHEN 'CREATE' THEN 'C' WHEN 'TEMPORARY' THEN 'T'
				WHEN 'CONNECT' THEN 'c' END AS letter
			FROM unnest(acl) WITH ORDINALITY AS a(item, n), aclexplode(ARRAY[a.item]) AS e) x
		GROUP BY x.grantee, x.grantor) y
$$;

-- SQL text as the product shows it: upper case outside quotes.
CREATE FUNCTION sys_upper_sql(s text) RETURNS text LANGUAGE plpgsql IMMUTABLE AS $$
DECLARE
	r text := '';
	q text;
	c text;
BEGIN
	FOR i IN 1 .. coalesce(length(s), 0) LOOP
		c := substr(s, i, 1);
		IF q IS NULL THEN
			IF c IN ('''', '"') THEN
				q := c;
			ELSE
				c := translate(c, 'abcdefghijklmnopqrstuvwxyz', 'ABCDEFGHIJKLMNOPQRSTUVWXYZ');
			END IF;
		ELSIF c = q THEN
			q := NULL;
		END IF;
		r := r || c;
	END LOOP;
	RETURN r;
END
$$;

CREATE FUNCTION sys_get_viewdef(id oid) RETURNS text LANGUAGE sql STABLE AS $$
	SELECT info_schem.sys_upper_sql(pg_get_viewdef(id))
$$;

-- A table's columns as a column definition list, "(a integer, b text)".
CREATE FUNCTION sys_get_table_coldef(id oid) RETURNS text LANGUAGE sql STABLE AS $$
	SELECT '(' || string_agg(quote_ident(attname) || ' ' || format_type(atttypid, atttypmod), ', ' ORDER BY attnum) || ')'
	FROM pg_catalog.pg_attribute WHERE attrelid = id AND attnum > 0 AND NOT attisdropped
$$;

CREATE FUNCTION sys_is_currentuser_dba() RETURNS text LANGUAGE sql STABLE AS $$
	SELECT CASE WHEN rolsuper THEN 'true' ELSE 'false' END FROM pg_catalog.pg_roles WHERE rolname = current_user
$$;

CREATE FUNCTION current_database_id() RETURNS oid LANGUAGE sql STABLE AS $$
	SELECT oid FROM pg_catalog.pg_database WHERE datname = current_database()
$$;

CREATE FUNCTION current_user_id() RETURNS oid LANGUAGE sql STABLE AS $$
	SELECT info_schem.sys_uid(oid) FROM pg_catalog.pg_roles WHERE rolname = current_user
$$;

-- ENCRYPT(text, key) gives base64 text, DECRYPT(that, key) the text again (AES).
CREATE FUNCTION encrypt(data text, key text) RETURNS text LANGUAGE sql IMMUTABLE AS $$
	SELECT encode(info_schem.encrypt(convert_to(data, 'UTF8'), convert_to(key, 'UTF8'), 'aes'), 'base64')
$$;

CREATE FUNCTION decrypt(data text, key text) RETURNS text LANGUAGE sql IMMUTABLE AS $$
	SELECT convert_from(info_schem.decrypt(decode(data, 'base64'), convert_to(key, 'UTF8'), 'aes'), 'UTF8')
$$;

CREATE TABLE dual (dummy varchar(1));
INSERT INTO dual VALUES ('X');

-- Backups written by the backup tools (DBAConnection/SecureConnection.writeBackupInfo).
CREATE TABLE pg_backup (bkdbname text, bkuser text, bktime timestamp, bkfile text);

-- Schemas, classes and their parts. PostgreSQL's own schemas are not the product's and are left out.
CREATE VIEW v_sys_namespace AS
SELECT n.oid, sys_uid(n.nspowner) AS nspowner, sys_name(n.nspname) AS nspname, current_database_id() AS nspdbid, sys_acl(n.nspacl) AS nspacl
FROM pg_namespace n
WHERE n.nspname NOT IN ('pg_catalog', 'pg_toast', 'information_schema') AND n.nspname !~ '^pg_(toast_)?temp_';

-- The 26 columns V_SYS_CLASS reads, in its order.
CREATE VIEW v_sys_class AS
SELECT c.oid, c.tableoid, c.relfilenode AS relsid, c.relnamespace, c.reltype, sys_uid(c.relowner) AS relowner, c.relam, c.relpages,
	c.reltuples, c.reltoastrelid,
	coalesce((SELECT i.indexrelid FROM pg_index i WHERE i.indrelid = c.reltoastrelid LIMIT 1), 0) AS reltoastidxid,
	c.relnatts, c.relchecks,
	(SELECT count(*) FROM pg_trigger t WHERE t.tgrelid = c.oid AND NOT t.tgisinternal) AS reltriggers,
	(SELECT count(*) FROM pg_constraint k WHERE k.conrelid = c.oid AND k.contype = 'u') AS relukeys,
	(SELECT count(*) FROM pg_constraint k WHERE k.conrelid = c.oid AND k.contype = 'f') AS relfkeys,
	(SELECT count(*) FROM pg_constraint k WHERE k.confrelid = c.oid AND k.contype = 'f') AS relrefs,
	sys_name(c.relname) AS relname, c.relhasindex, c.relisshared, c.relkind, false AS relhasoids,
	EXISTS (SELECT 1 FROM pg_constraint k WHERE k.conrelid = c.oid AND k.contype = 'p') AS relhaspkey,
	c.relhasrules, c.relhassubclass, sys_acl(c.relacl) AS relacl
FROM pg_class c JOIN v_sys_namespace n ON n.oid = c.relnamespace;

CREATE VIEW sys_class AS SELECT * FROM v_sys_class;

CREATE VIEW v_sys_table AS
SELECT n.nspname AS schemaname, sys_name(c.relname) AS tablename, sys_get_userbyid(c.relowner) AS tableowner,
	c.relhasindex AS hasindexes
FROM pg_class c JOIN v_sys_namespace n ON n.oid = c.relnamespace
WHERE c.relkind IN ('r', 'p');

CREATE VIEW v_sys_attribute AS
SELECT a.attrelid, sys_name(a.attname) AS attname, a.atttypid, a.attlen, a.atttypmod, a.attndims, a.attnum,
	a.attnotnull, a.atthasdef, a.attisdropped, sys_acl(a.attacl) AS attacl
FROM pg_attribute a;

CREATE VIEW v_sys_columns AS
SELECT n.nspname AS table_schem, sys_name(c.relname) AS table_name, sys_name(a.attname) AS column_name,
	a.attnum AS ordinal_position, format_type(a.atttypid, a.atttypmod) AS type_name, NOT a.attnotnull AS nullable
FROM pg_attribute a JOIN pg_class c ON c.oid = a.attrelid JOIN v_sys_namespace n ON n.oid = c.relnamespace
WHERE a.attnum > 0 AND NOT a.attisdropped AND c.relkind IN ('r', 'p', 'v', 'm', 'f');

CREATE VIEW v_sys_type AS
SELECT t.oid, t.typname, t.typnamespace, sys_uid(t.typowner) AS typowner, t.typlen, t.typtype, t.typelem, t.typrelid FROM pg_type t;

CREATE VIEW v_sys_attrdef AS
SELECT d.oid, d.adrelid, d.adnum, pg_get_expr(d.adbin, d.adrelid) AS adsrc FROM pg_attrdef d;

CREATE VIEW v_sys_description AS
SELECT objoid, classoid, objsubid, description FROM pg_description
UNION ALL
SELECT objoid, classoid, 0, description FROM pg_shdescription;

CREATE VIEW v_sys_proc AS
SELECT p.oid, sys_name(p.proname) AS proname, p.pronamespace, sys_uid(p.proowner) AS proowner, p.prokind <> 'p' AS proisfunc,
	p.proisstrict, p.proretset, p.provolatile, p.pronargs, p.prorettype, p.proargtypes::text AS proargtypes,
	p.prosrc, sys_acl(p.proacl) AS proacl, p.prolang, p.proargmodes::text AS proarginout
FROM pg_proc p JOIN v_sys_namespace n ON n.oid = p.pronamespace;

-- The product's procedural language is ploscar, PostgreSQL's plpgsql: shown so, and taken under that name.
CREATE TRUSTED LANGUAGE ploscar HANDLER plpgsql_call_handler INLINE plpgsql_inline_handler VALIDATOR plpgsql_validator;
CREATE VIEW v_sys_language AS
SELECT l.oid, (CASE l.lanname WHEN 'plpgsql' THEN 'ploscar' ELSE l.lanname END)::name AS lanname,
	l.lanispl, l.lanpltrusted
FROM pg_language l;

CREATE VIEW v_sys_database AS
SELECT d.oid, sys_name(d.datname) AS datname, sys_uid(d.datdba) AS datdba, d.encoding, d.datistemplate, d.datallowconn,
	(SELECT s.setconfig::text FROM pg_db_role_setting s WHERE s.setdatabase = d.oid AND s.setrole = 0) AS datconfig,
	sys_acl(d.datacl) AS datacl
FROM pg_database d
WHERE NOT d.datistemplate;

-- Logon attempts, recorded by the driver stand-in; v_user_login_history and V_USER_LOGIN_* show the
-- current user's.
CREATE TABLE sys_login_history (username name NOT NULL, logsucc boolean NOT NULL,
	logtime timestamp NOT NULL DEFAULT localtimestamp, des text, ip text);

CREATE VIEW v_user_login_history AS SELECT * FROM sys_login_history WHERE username = sys_name(current_user);

-- Users are PostgreSQL's login roles, roles and groups the others ("SYSDBA" is the login kept for
-- connection strings, see the top; the cluster's bootstrap superuser, id 10, is not the product's).
CREATE VIEW v_sys_user AS
SELECT sys_name(r.rolname) AS usename, sys_uid(r.oid) AS usesysid,
	(SELECT count(*) FROM sys_login_history h WHERE h.username = sys_name(r.rolname)) AS accesscount,
	(SELECT count(*) FROM sys_login_history h WHERE h.username = sys_name(r.rolname) AND h.logsucc) AS logincount,
	coalesce((SELECT substr(s, 20) FROM unnest(r.rolconfig) s WHERE s LIKE 'default_tablespace=%'), 'pg_default') AS defaulttablespace,
	r.rolsuper AS usesuper, r.rolpassword AS passwd, r.rolvaliduntil AS valuntil, r.rolcreatedb AS usecreatedb,
	r.rolsuper AS usecatupd
FROM pg_roles r
WHERE r.rolcanlogin AND r.rolname <> 'SYSDBA' AND r.oid <> 10;

CREATE VIEW sys_shadow AS SELECT usename, usesysid, usesuper, passwd, valuntil FROM v_sys_user;

CREATE VIEW v_sys_role AS
SELECT sys_name(r.rolname) AS rolename, r.oid AS rolesysid,
	'{' || coalesce((SELECT string_agg(sys_uid(m.member)::text, ',' ORDER BY sys_uid(m.member)) FROM pg_auth_members m WHERE m.roleid = r.oid), '') || '}' AS userlist
FROM pg_roles r
WHERE NOT r.rolcanlogin AND r.rolname !~ '^pg_';

-- PostgreSQL keeps no creator of a role.
CREATE VIEW sys_group AS
SELECT rolename AS groname, rolesysid AS grosysid, NULL::name AS grocreator, userlist AS grolist FROM v_sys_role;

CREATE VIEW v_user_login_succ AS
SELECT username, logtime AS login_time, ip AS user_ip FROM v_user_login_history WHERE logsucc;

CREATE VIEW v_user_login_fail AS
SELECT username, logtime AS login_time, des AS error_msg, ip AS user_ip FROM v_user_login_history WHERE NOT logsucc;

CREATE VIEW v_user_login_stat AS
SELECT username, count(*) FILTER (WHERE logsucc) AS succ_count, count(*) FILTER (WHERE NOT logsucc) AS fail_count
FROM v_user_login_history GROUP BY username;

-- The password's end of validity (VALID UNTIL) in seconds since 1970, none when it has no end.
CREATE VIEW v_user_password_valinfo AS
SELECT sys_name(r.rolname) AS username,
	CASE WHEN r.rolvaliduntil IS NULL OR r.rolvaliduntil = 'infinity' THEN NULL
		ELSE extract(epoch FROM r.rolvaliduntil)::bigint END AS val_time
FROM pg_roles r WHERE r.rolname = current_user;

CREATE FUNCTION sys_user_id(u text) RETURNS oid LANGUAGE plpgsql STABLE AS $$
DECLARE
	id oid;
BEGIN
	SELECT usesysid INTO id FROM info_schem.v_sys_user WHERE usename = u;
	IF id IS NULL THEN
		RAISE EXCEPTION 'user "%" does not exist', u USING ERRCODE = '42704';
	END IF;
	RETURN id;
END
$$;

-- Audit settings: mode a (all), s (successful) or f (not successful) per user and statement.
-- "audit STMT by USER [whenever [not] successful]" and "noaudit ..." come here through the
-- driver stand-in: auditing both outcomes of a statement gives a, dropping one leaves the other.
CREATE TABLE sys_usraudconf (confid serial PRIMARY KEY, user_name name NOT NULL, stmt_name text NOT NULL,
	mode text NOT NULL, UNIQUE (user_name, stmt_name));

CREATE VIEW v_sys_usraudconf AS SELECT confid, user_name, stmt_name, mode FROM sys_usraudconf;

CREATE FUNCTION sys_audit(a_stmt text, a_user text, a_mode text, a_on boolean) RETURNS void LANGUAGE plpgsql AS $$
DECLARE
	old text;
	new text;
BEGIN
	PERFORM info_schem.sys_user_id(a_user);
	a_stmt := upper(regexp_replace(trim(a_stmt), E'\\s+', ' ', 'g'));
	SELECT c.mode INTO old FROM info_schem.sys_usraudconf c WHERE c.user_name = a_user AND c.stmt_name = a_stmt;
	IF a_on THEN
		new := CASE WHEN old IS NULL OR old = a_mode THEN a_mode ELSE 'a' END;
	ELSIF a_mode = 'a' OR old = a_mode THEN
		new := NULL;
	ELSIF old = 'a' THEN
		new := CASE a_mode WHEN 's' THEN 'f' ELSE 's' END;
	ELSE
		new := old;
	END IF;
	IF new IS NULL THEN
		DELETE FROM info_schem.sys_usraudconf c WHERE c.user_name = a_user AND c.stmt_name = a_stmt;
	ELSIF old IS NULL THEN
		INSERT INTO info_schem.sys_usraudconf (user_name, stmt_name, mode) VALUES (a_user, a_stmt, new);
	ELSE
		UPDATE info_schem.sys_usraudconf c SET mode = new WHERE c.user_name = a_user AND c.stmt_name = a_stmt;
	END IF;
END
$$;

-- Forbidden login rules: a user (USERID 0: every user) may not log in between the times from the
-- address/mask. The user is given by name, by id, or '' for every user.
CREATE TABLE login_forbidden_rule (ruleid serial PRIMARY KEY, userid oid NOT NULL DEFAULT 0, start_time time,
	end_time time, ip text, mask text);

CREATE FUNCTION sys_rule_user(u text) RETURNS oid LANGUAGE sql STABLE AS $$
	SELECT CASE WHEN coalesce(u, '') IN ('', '0') THEN 0::oid WHEN u ~ '^[0-9]+$' THEN u::oid
		ELSE info_schem.sys_user_id(u) END
$$;

-- An address as given, once it reads as one.
CREATE FUNCTION sys_rule_ip(ip text) RETURNS text LANGUAGE sql IMMUTABLE AS $$
	SELECT CASE WHEN nullif(ip, '')::inet IS NOT NULL THEN ip END
$$;

CREATE FUNCTION sys_add_forbidden_rule(u text, start_time time, end_time time, ip text, mask text)
RETURNS int LANGUAGE sql AS $$
	INSERT INTO info_schem.login_forbidden_rule (userid, start_time, end_time, ip, mask)
	VALUES (info_schem.sys_rule_user(u), start_time, end_time, info_schem.sys_rule_ip(ip), nullif(mask, ''))
	RETURNING ruleid
$$;

CREATE FUNCTION sys_del_forbidden_rule(id int) RETURNS boolean LANGUAGE sql AS $$
	WITH d AS (DELETE FROM info_schem.login_forbidden_rule WHERE ruleid = id RETURNING 1) SELECT count(*) > 0 FROM d
$$;

CREATE FUNCTION sys_update_forbidden_rule(id int, u text, start_time time, end_time time, ip text, mask text)
RETURNS boolean LANGUAGE sql AS $$
	WITH d AS (UPDATE info_schem.login_forbidden_rule r SET userid = info_schem.sys_rule_user(u), start_time = $3,
		end_time = $4, ip = info_schem.sys_rule_ip($5), mask = nullif($6, '') WHERE ruleid = id RETURNING 1)
	SELECT count(*) > 0 FROM d
$$;

-- Logon types: PW (password, the default), OS, FP (fingerprint), RA (RADIUS). A fingerprint logon
-- sends "FP" and the hex SHA-256 of the print as its password (the driver stand-in), so setting FP
-- with the enrolled print (hex) makes that the user's password.
CREATE TABLE sys_user_auth (userid oid PRIMARY KEY, auth_type text NOT NULL);

CREATE FUNCTION sys_get_user_auth_type(u text) RETURNS text LANGUAGE sql STABLE AS $$
	SELECT coalesce((SELECT auth_type FROM info_schem.sys_user_auth WHERE userid = info_schem.sys_user_id(u)), 'PW')
$$;

CREATE FUNCTION sys_set_user_auth_type(u text, auth text, print text DEFAULT NULL) RETURNS boolean LANGUAGE plpgsql AS $$
DECLARE
	id oid := info_schem.sys_user_id(u);
BEGIN
	auth := upper(auth);
	IF auth NOT IN ('PW', 'OS', 'FP', 'RA') THEN
		RAISE EXCEPTION 'unknown logon type "%"', auth USING ERRCODE = '22023';
	END IF;
	IF auth = 'FP' THEN
		IF coalesce(print, '') = '' THEN
			RAISE EXCEPTION 'fingerprint logon needs the enrolled print' USING ERRCODE = '22023';
		END IF;
		EXECUTE format('ALTER ROLE %I PASSWORD %L', (SELECT rolname FROM pg_catalog.pg_roles WHERE oid = info_schem.sys_oid(id)),
			'FP' || encode(sha256(decode(print, 'hex')), 'hex'));
	END IF;
	INSERT INTO info_schem.sys_user_auth VALUES (id, auth) ON CONFLICT (userid) DO UPDATE SET auth_type = auth;
	RETURN true;
END
$$;

-- Mandatory access control: policies with their levels and compartments, labels (a level and
-- compartments, written 'LEVEL:COMP,COMP'), users' labels, and the schemas, tables and columns a
-- policy is applied to. Control options: NO_CONTROL 0, READ_CONTROL 16, WRITE_CONTROL 480,
-- ALL_CONTROL 1008, several joined by commas.
CREATE TABLE sys_mac_policy (macpolid serial PRIMARY KEY, macpolname text NOT NULL UNIQUE, macpolcolname text NOT NULL,
	macpoloption int NOT NULL DEFAULT 0, macpolenabled boolean NOT NULL DEFAULT true);
CREATE TABLE sys_mac_level (maclevname text NOT NULL, maclevabbr text NOT NULL,
	macpolid int NOT NULL REFERENCES sys_mac_policy ON DELETE CASCADE, maclevnum int NOT NULL,
	PRIMARY KEY (macpolid, maclevnum), UNIQUE (macpolid, maclevabbr));
CREATE TABLE sys_mac_comp (maccompname text NOT NULL, maccompabbr text NOT NULL,
	macpolid int NOT NULL REFERENCES sys_mac_policy ON DELETE CASCADE, maccompnum int NOT NULL,
	PRIMARY KEY (macpolid, maccompnum), UNIQUE (macpolid, maccompabbr));
CREATE TABLE sys_mac_label (macpolid int NOT NULL REFERENCES sys_mac_policy ON DELETE CASCADE, maclabelnum int NOT NULL,
	maclevelnum int NOT NULL, maccompnumlist text, PRIMARY KEY (macpolid, maclabelnum));
CREATE TABLE sys_mac_auth (macuserid oid NOT NULL, macpolid int NOT NULL REFERENCES sys_mac_policy ON DELETE CASCADE,
	macauthprivs text, macauthmaxreadlable int, macauthmaxwritelable int, macauthminwritelable int,
	macauthdeflable int, macauthdefrowlable int, PRIMARY KEY (macuserid, macpolid));
CREATE TABLE sys_mac_policy_namespace (macpolid int NOT NULL REFERENCES sys_mac_policy ON DELETE CASCADE,
	macnamespaceid oid NOT NULL, macpoloption int NOT NULL, macpolenabled boolean NOT NULL,
	PRIMARY KEY (macpolid, macnamespaceid));
CREATE TABLE sys_mac_policy_class (macpolid int NOT NULL REFERENCES sys_mac_policy ON DELETE CASCADE,
	macclassid oid NOT NULL, macpolenabled boolean NOT NULL, macpoloption int NOT NULL,
	PRIMARY KEY (macpolid, macclassid));
CREATE TABLE sys_mac_col_control (polid int NOT NULL REFERENCES sys_mac_policy ON DELETE CASCADE, relid oid NOT NULL,
	attnum int2 NOT NULL, colpoloption int NOT NULL, collabel int, PRIMARY KEY (polid, relid, attnum));

CREATE FUNCTION sys_mac_polid(pol text) RETURNS int LANGUAGE plpgsql STABLE AS $$
DECLARE
	id int;
BEGIN
	SELECT macpolid INTO id FROM info_schem.sys_mac_policy WHERE macpolname = pol;
	IF id IS NULL THEN
		RAISE EXCEPTION 'policy "%" does not exist', pol USING ERRCODE = '42704';
	END IF;
	RETURN id;
END
$$;

CREATE FUNCTION sys_mac_option(opts text) RETURNS int LANGUAGE plpgsql IMMUTABLE AS $$
DECLARE
	o text;
	r int := 0;
BEGIN
	FOREACH o IN ARRAY string_to_array(upper(replace(coalesce(opts, 'NO_CONTROL'), ' ', '')), ',') LOOP
		r := r | CASE o WHEN 'NO_CONTROL' THEN 0 WHEN 'READ_CONTROL' THEN 16 WHEN 'WRITE_CONTROL' THEN 480
			WHEN 'ALL_CONTROL' THEN 1008 END;
		IF r IS NULL THEN
			RAISE EXCEPTION 'unknown control option "%"', o USING ERRCODE = '22023';
		END IF;
	END LOOP;
	RETURN r;
END
$$;

-- The number of the label of a level and compartments, made when new.
CREATE FUNCTION sys_mac_labelnum(pol int, lev int, comps int[]) RETURNS int LANGUAGE plpgsql AS $$
DECLARE
	list text := CASE WHEN cardinality(comps) > 0
		THEN '{' || array_to_string(ARRAY(SELECT DISTINCT unnest(comps) ORDER BY 1), ',') || '}' END;
	num int;
BEGIN
	SELECT maclabelnum INTO num FROM info_schem.sys_mac_label
	WHERE macpolid = pol AND maclevelnum = lev AND maccompnumlist IS NOT DISTINCT FROM list;
	IF num IS NULL THEN
		SELECT coalesce(max(maclabelnum), 0) + 1 INTO num FROM info_schem.sys_mac_label WHERE macpolid = pol;
		INSERT INTO info_schem.sys_mac_label VALUES (pol, num, lev, list);
	END IF;
	RETURN num;
END
$$;

CREATE FUNCTION sys_mac_levnum(pol int, abbr text) RETURNS int LANGUAGE plpgsql STABLE AS $$
DECLARE
	num int;
BEGIN
	SELECT maclevnum INTO num FROM info_schem.sys_mac_level WHERE macpolid = pol AND maclevabbr = trim(abbr);
	IF num IS NULL THEN
		RAISE EXCEPTION 'level "%" does not exist', abbr USING ERRCODE = '42704';
	END IF;
	RETURN num;
END
$$;

CREATE FUNCTION sys_mac_compnums(pol int, abbrs text) RETURNS int[] LANGUAGE plpgsql STABLE AS $$
DECLARE
	a text;
	num int;
	r int[] := CASE WHEN abbrs IS NOT NULL THEN '{}' END;
BEGIN
	FOREACH a IN ARRAY coalesce(string_to_array(nullif(trim(abbrs), ''), ','), '{}') LOOP
		SELECT maccompnum INTO num FROM info_schem.sys_mac_comp WHERE macpolid = pol AND maccompabbr = trim(a);
		IF num IS NULL THEN
			RAISE EXCEPTION 'compartment "%" does not exist', a USING ERRCODE = '42704';
		END IF;
		r := r || num;
	END LOOP;
	RETURN r;
END
$$;

-- 'LEVEL' or 'LEVEL:COMP,COMP' to its label number.
CREATE FUNCTION sys_mac_label(pol int, label text) RETURNS int LANGUAGE sql AS $$
	SELECT CASE WHEN label IS NOT NULL THEN info_schem.sys_mac_labelnum(pol,
		info_schem.sys_mac_levnum(pol, split_part(label, ':', 1)), info_schem.sys_mac_compnums(pol, split_part(label, ':', 2))) END
$$;

-- A label number with its compartments replaced (comps not null) or some taken away (drop).
CREATE FUNCTION sys_mac_relabel(pol int, num int, comps int[], dropped int[]) RETURNS int LANGUAGE sql AS $$
	SELECT info_schem.sys_mac_labelnum(pol, l.maclevelnum, coalesce(comps,
		ARRAY(SELECT c FROM unnest(coalesce(l.maccompnumlist, '{}')::int[]) c WHERE c <> ALL (coalesce(dropped, '{}')))))
	FROM info_schem.sys_mac_label l WHERE l.macpolid = pol AND l.maclabelnum = num
$$;

-- A relation by schema, or by owner as the product's schema of a user, and its name.
CREATE FUNCTION sys_mac_relid(sch text, tab text) RETURNS oid LANGUAGE plpgsql STABLE AS $$
DECLARE
	id oid;
BEGIN
	SELECT c.oid INTO id FROM info_schem.v_sys_class c JOIN info_schem.v_sys_namespace n ON n.oid = c.relnamespace
	WHERE c.relname = tab AND c.relkind IN ('r', 'p') AND (n.nspname = sch OR info_schem.sys_get_userbyid(c.relowner) = sch)
	ORDER BY n.nspname = sch DESC LIMIT 1;
	IF id IS NULL THEN
		RAISE EXCEPTION 'table "%.%" does not exist', sch, tab USING ERRCODE = '42P01';
	END IF;
	RETURN id;
END
$$;

CREATE FUNCTION sys_mac_nspid(sch text) RETURNS oid LANGUAGE plpgsql STABLE AS $$
DECLARE
	id oid;
BEGIN
	SELECT oid INTO id FROM info_schem.v_sys_namespace WHERE nspname = sch;
	IF id IS NULL THEN
		RAISE EXCEPTION 'schema "%" does not exist', sch USING ERRCODE = '3F000';
	END IF;
	RETURN id;
END
$$;

CREATE FUNCTION create_policy(pol text, col text, opts text DEFAULT 'NO_CONTROL') RETURNS int LANGUAGE sql AS $$
	INSERT INTO info_schem.sys_mac_policy (macpolname, macpolcolname, macpoloption)
	VALUES (pol, col, info_schem.sys_mac_option(opts)) RETURNING macpolid
$$;

CREATE FUNCTION drop_policy(pol text, drop_column boolean DEFAULT false) RETURNS boolean LANGUAGE sql AS $$
	DELETE FROM info_schem.sys_mac_policy WHERE macpolid = info_schem.sys_mac_polid(pol) RETURNING true
$$;

CREATE FUNCTION create_level(pol text, num int, abbr text, longname text) RETURNS boolean LANGUAGE sql AS $$
	INSERT INTO info_schem.sys_mac_level VALUES (longname, abbr, info_schem.sys_mac_polid(pol), num) RETURNING true
$$;

CREATE FUNCTION create_compartment(pol text, num int, abbr text, longname text) RETURNS boolean LANGUAGE sql AS $$
	INSERT INTO info_schem.sys_mac_comp VALUES (longname, abbr, info_schem.sys_mac_polid(pol), num) RETURNING true
$$;

-- A user's labels: maximum read, minimum write, default and row label; the maximum write label is
-- the maximum read label unless given, the minimum write label the lowest level.
CREATE FUNCTION set_user_labels(pol text, u text, max_read text, min_write text DEFAULT NULL, def_label text DEFAULT NULL,
	row_label text DEFAULT NULL, max_write text DEFAULT NULL) RETURNS boolean LANGUAGE plpgsql AS $$
DECLARE
	p int := info_schem.sys_mac_polid(pol);
	id oid := info_schem.sys_user_id(u);
	mr int := info_schem.sys_mac_label(p, max_read);
	mw int := coalesce(info_schem.sys_mac_label(p, max_write), mr);
	nw int := coalesce(info_schem.sys_mac_label(p, min_write),
		info_schem.sys_mac_labelnum(p, (SELECT min(maclevnum) FROM info_schem.sys_mac_level WHERE macpolid = p), NULL));
	df int := coalesce(info_schem.sys_mac_label(p, def_label), mr);
	rw int := coalesce(info_schem.sys_mac_label(p, row_label), df);
BEGIN
	INSERT INTO info_schem.sys_mac_auth VALUES (id, p, NULL, mr, mw, nw, df, rw)
	ON CONFLICT (macuserid, macpolid) DO UPDATE SET macauthmaxreadlable = mr, macauthmaxwritelable = mw,
		macauthminwritelable = nw, macauthdeflable = df, macauthdefrowlable = rw;
	RETURN true;
END
$$;

-- A user's labels from levels alone: maximum, minimum, default and row level.
CREATE FUNCTION set_levels(pol text, u text, max_level text, min_level text DEFAULT NULL, def_level text DEFAULT NULL,
	row_level text DEFAULT NULL) RETURNS boolean LANGUAGE sql AS $$
	SELECT info_schem.set_user_labels(pol, u, max_level, min_level, coalesce(def_level, max_level),
		coalesce(row_level, def_level, max_level))
$$;

CREATE FUNCTION revoke_user_labels(pol text, u text) RETURNS boolean LANGUAGE sql AS $$
	WITH d AS (DELETE FROM info_schem.sys_mac_auth
		WHERE macpolid = info_schem.sys_mac_polid(pol) AND macuserid = info_schem.sys_user_id(u) RETURNING 1)
	SELECT count(*) > 0 FROM d
$$;

-- A user's compartments: read (maximum read label), write (maximum write label), default and row;
-- each keeps its level.
CREATE FUNCTION set_compartments(pol text, u text, read_comps text, write_comps text DEFAULT NULL,
	def_comps text DEFAULT NULL, row_comps text DEFAULT NULL) RETURNS boolean LANGUAGE plpgsql AS $$
DECLARE
	p int := info_schem.sys_mac_polid(pol);
	r int[] := info_schem.sys_mac_compnums(p, read_comps);
	w int[] := coalesce(info_schem.sys_mac_compnums(p, write_comps), r);
	d int[] := coalesce(info_schem.sys_mac_compnums(p, def_comps), r);
	o int[] := coalesce(info_schem.sys_mac_compnums(p, row_comps), d);
BEGIN
	UPDATE info_schem.sys_mac_auth SET macauthmaxreadlable = info_schem.sys_mac_relabel(p, macauthmaxreadlable, r, NULL),
		macauthmaxwritelable = info_schem.sys_mac_relabel(p, macauthmaxwritelable, w, NULL),
		macauthdeflable = info_schem.sys_mac_relabel(p, macauthdeflable, d, NULL),
		macauthdefrowlable = info_schem.sys_mac_relabel(p, macauthdefrowlable, o, NULL)
	WHERE macpolid = p AND macuserid = info_schem.sys_user_id(u);
	RETURN FOUND;
END
$$;

CREATE FUNCTION drop_compartments(pol text, u text, comps text) RETURNS boolean LANGUAGE plpgsql AS $$
DECLARE
	p int := info_schem.sys_mac_polid(pol);
	c int[] := info_schem.sys_mac_compnums(p, comps);
BEGIN
	UPDATE info_schem.sys_mac_auth SET macauthmaxreadlable = info_schem.sys_mac_relabel(p, macauthmaxreadlable, NULL, c),
		macauthmaxwritelable = info_schem.sys_mac_relabel(p, macauthmaxwritelable, NULL, c),
		macauthminwritelable = info_schem.sys_mac_relabel(p, macauthminwritelable, NULL, c),
		macauthdeflable = info_schem.sys_mac_relabel(p, macauthdeflable, NULL, c),
		macauthdefrowlable = info_schem.sys_mac_relabel(p, macauthdefrowlable, NULL, c)
	WHERE macpolid = p AND macuserid = info_schem.sys_user_id(u);
	RETURN FOUND;
END
$$;

-- Options default to the policy's.
CREATE FUNCTION apply_schema_policy(pol text, sch text, opts text DEFAULT NULL) RETURNS boolean LANGUAGE sql AS $$
	INSERT INTO info_schem.sys_mac_policy_namespace
	SELECT p.macpolid, info_schem.sys_mac_nspid(sch), coalesce(info_schem.sys_mac_option(opts), p.macpoloption), true
	FROM info_schem.sys_mac_policy p WHERE p.macpolid = info_schem.sys_mac_polid(pol)
	RETURNING true
$$;

CREATE FUNCTION alter_schema_policy(pol text, sch text, opts text) RETURNS boolean LANGUAGE sql AS $$
	WITH d AS (UPDATE info_schem.sys_mac_policy_namespace SET macpoloption = info_schem.sys_mac_option(opts)
		WHERE macpolid = info_schem.sys_mac_polid(pol) AND macnamespaceid = info_schem.sys_mac_nspid(sch) RETURNING 1)
	SELECT count(*) > 0 FROM d
$$;

CREATE FUNCTION remove_schema_policy(pol text, sch text, drop_column boolean DEFAULT false) RETURNS boolean LANGUAGE sql AS $$
	WITH d AS (DELETE FROM info_schem.sys_mac_policy_namespace
		WHERE macpolid = info_schem.sys_mac_polid(pol) AND macnamespaceid = info_schem.sys_mac_nspid(sch) RETURNING 1)
	SELECT count(*) > 0 FROM d
$$;

CREATE FUNCTION apply_table_policy(pol text, sch text, tab text, enabled boolean, opts text) RETURNS boolean LANGUAGE sql AS $$
	INSERT INTO info_schem.sys_mac_policy_class
	SELECT p.macpolid, info_schem.sys_mac_relid(sch, tab), enabled, coalesce(info_schem.sys_mac_option(opts), p.macpoloption)
	FROM info_schem.sys_mac_policy p WHERE p.macpolid = info_schem.sys_mac_polid(pol)
	ON CONFLICT (macpolid, macclassid) DO UPDATE SET macpolenabled = excluded.macpolenabled, macpoloption = excluded.macpoloption
	RETURNING true
$$;

CREATE FUNCTION apply_table_policy(pol text, sch text, tab text, opts text DEFAULT NULL) RETURNS boolean LANGUAGE sql AS $$
	SELECT info_schem.apply_table_policy(pol, sch, tab, true, opts)
$$;

CREATE FUNCTION remove_table_policy(pol text, sch text, tab text, drop_column boolean DEFAULT false) RETURNS boolean LANGUAGE sql AS $$
	WITH d AS (DELETE FROM info_schem.sys_mac_policy_class
		WHERE macpolid = info_schem.sys_mac_polid(pol) AND macclassid = info_schem.sys_mac_relid(sch, tab) RETURNING 1)
	SELECT count(*) > 0 FROM d
$$;

CREATE FUNCTION apply_column_control(pol text, u text, tab text, col text, opts text, label text) RETURNS boolean
LANGUAGE plpgsql AS $$
DECLARE
	p int := info_schem.sys_mac_polid(pol);
	rel oid := info_schem.sys_mac_relid(u, tab);
	num int2;
BEGIN
	SELECT attnum INTO num FROM info_schem.v_sys_attribute WHERE attrelid = rel AND attname = col AND attnum > 0 AND NOT attisdropped;
	IF num IS NULL THEN
		RAISE EXCEPTION 'column "%" of "%" does not exist', col, tab USING ERRCODE = '42703';
	END IF;
	INSERT INTO info_schem.sys_mac_col_control VALUES (p, rel, num, info_schem.sys_mac_option(opts), info_schem.sys_mac_label(p, label))
	ON CONFLICT (polid, relid, attnum) DO UPDATE SET colpoloption = excluded.colpoloption, collabel = excluded.collabel;
	RETURN true;
END
$$;

GRANT SELECT ON ALL TABLES IN SCHEMA info_schem TO PUBLIC;
REVOKE SELECT ON sys_login_history FROM PUBLIC;
