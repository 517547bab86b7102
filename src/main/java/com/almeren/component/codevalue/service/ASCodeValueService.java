/*
 * Stores, looks up and removes code value records through the inherited helpers of
 * BaseServiceImpl. Lookups by a single field run HQL with one bound parameter. The map-based
 * lookups pass a field-to-value map and a field-to-operator map to findObjectByRandomParam. New
 * records get an ID built from parent ID and value. The existence check and the child-node query
 * build their filter maps on top of that same map-based search.
 */
package com.almeren.component.codevalue.service;

import com.almeren.component.codevalue.pojo.ASCodeValueModel;
import com.almeren.framework.service.impl.BaseServiceImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ASCodeValueService extends BaseServiceImpl
{
    public void add(ASCodeValueModel codeValueModel)
    {
        // The ID is the parent ID followed by the value. For example, parent "A1" and value "B"
        // give "A1B".
        codeValueModel.setCodevalueID(codeValueModel.getParentID()+codeValueModel.getValue());
        this.saveObject(codeValueModel);
    }

    public List getByParentId(String parentId)
    {
        return this.getBaseDao().findObjectListOfHQL("from ASCodeValueModel where parentID=?", parentId);
    } 
    public List getByCodeId(String codeId)
    {
        return this.getBaseDao().findObjectListOfHQL("from ASCodeValueModel where codeID=?", codeId);
    } 
    public List getByValue(String value)
    {
        return this.getBaseDao().findObjectListOfHQL("from ASCodeValueModel where value=?", value);
    } 
    public List getByCodeValue_Desc(String codeValue_Desc)
    {
        return this.getBaseDao().findObjectListOfHQL("from ASCodeValueModel where codevalueDesc=?", codeValue_Desc);
    } 
    public List getByCodeValueId(String codeValueId)
    {
        return this.getBaseDao().findObjectListOfHQL("from ASCodeValueModel where codevalueID=?", codeValueId);
    }
    public void updateCodeValueModel(ASCodeValueModel codeValueModel)
    {
        this.saveObject(codeValueModel);
    }
    public void delCodeValueModel(ASCodeValueModel codeValueModel)
    {
        this.deleteObject(codeValueModel);
    }
    
    public void deleteCodeValueModelById(String codeValueId)
    {
        // Deletes through a bulk HQL statement without loading the entity, unlike
        // delCodeValueModel, which hands the object to deleteObject.
        this.getBaseDao().bulkUpdateObjectsOfHQL("delete from ASCodeValueModel where codevalueID=?", codeValueId);
    }
    public List getByRandomParam(Map params, Map operators){
    	return this.findObjectByRandomParam(ASCodeValueModel.class.getName(), params, operators);
    }

	public boolean checkCodeValueModeIsExist(ASCodeValueModel codeValueModel) {
		Map params = new HashMap();
		// When value is null, the duplicate check matches on parent ID and description instead of
		// parent ID and value.
		if(codeValueModel.getValue() == null){
			params.put("parentID", codeValueModel.getParentID());
			params.put("codevalueDesc", codeValueModel.getCodevalueDesc());
		}else{
			params.put("parentID", codeValueModel.getParentID());
			params.put("value", codeValueModel.getValue());
		}
		
		// An empty operator map is passed, so no field gets an explicit operator.
		List codeValues = this.findObjectByRandomParam(ASCodeValueModel.class.getName(), params, new HashMap());
		if(codeValues.size() > 0)
			return true;
		else 
			return false;
	}

	public List getCodeValueByFlag(Map filterMap, Map operators) {
		return this.findObjectByRandomParam(ASCodeValueModel.class.getName(), filterMap, operators);
	}
	
	public List getCodeValueNodes(Map params) {
		String parentId = (String) params.get("parentID");
		// A missing or empty parentID falls back to "999".
		if(StringUtils.isEmpty(parentId))
			parentId = "999";
		
		Map filterMap = new HashMap();
		Map operators = new HashMap();
        // The like pattern "1%" keeps only records whose flag starts with 1, the same filter
        // CodeValueView.getAvalibleCodeValue applies.
        filterMap.put("flag", "1%");
        operators.put("flag", "like");
        filterMap.put("parentID", parentId);
        return this.findObjectByRandomParam(ASCodeValueModel.class.getName(), filterMap, operators);
	}
}
