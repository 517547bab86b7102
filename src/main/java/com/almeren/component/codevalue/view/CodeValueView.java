/*
 * Serves code value data to marmot DataSet requests and saves edits made to them, leaving all
 * storage to an injected ASCodeValueService. The query methods read the dataset's parameters,
 * build filters, and add the matching records back to the same dataset. The save method walks the
 * new, modified and deleted record groups in that order. It turns each new or modified record map
 * into an entity with toEntity, and deletes the others by ID. The service must be set through its
 * setter before any of these calls.
 */
package com.almeren.component.codevalue.view;

import com.almeren.component.codevalue.pojo.ASCodeValueModel;
import com.almeren.component.codevalue.service.ASCodeValueService;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.marmot.view.DataSet;

public class CodeValueView
{
    private ASCodeValueService asCodeValueService;
    public void getAvalibleCodeValue(DataSet dataset) throws Exception
    {
        Map params=(Map) dataset.getParameters();
        Map filterMap=new HashMap();
        Map operators=new HashMap();
        // Suffixed request parameters become filters and operators first; the flag and parentID
        // entries put afterwards override any entries with the same keys.
        InquiryUtils.INTANCE.sutupFilters(params, filterMap, operators);
        filterMap.put("flag", "1%");
        operators.put("flag", "like");
        // A missing parentID is put as null here, unlike getCodeValueSubNode, which substitutes
        // "xxx".
        filterMap.put("parentID", params.get("parentID"));
        List datas=asCodeValueService.getCodeValueByFlag(filterMap, operators);
        dataset.addRecords(datas);
    }
    
    public void getCodeValueSubNode(DataSet dataset) throws Exception
    {
        Map params=(Map) dataset.getParameters();
        Object p=params.get("parentID");
        String parentID="";
        if(p==null){
            parentID="xxx";
        }else
            parentID=p.toString();
        List datas=asCodeValueService.getByParentId(parentID);
        dataset.addRecords(datas);
    }

    @SuppressWarnings("unchecked")
    public void updateCodeValuesNode(Map datasetMap, Object pramaters)
    {
        // Only the dataset registered under "datasetCodeValueNode" is saved; the pramaters
        // argument is not read.
        DataSet dataset = (DataSet)datasetMap.get("datasetCodeValueNode");
        Iterator<Map> records = null;
        // 100: new records
        Collection datas = dataset.getRecords(100);
        records = datas.iterator();
        for( ;records.hasNext(); )
        {
            Map<String, Object> codevalue = records.next();
            // add rebuilds the ID from parent ID and value, overwriting any codevalueID the record
            // carried.
            asCodeValueService.add(toEntity(codevalue));
        }

        // 200: modified records
        datas = dataset.getRecords(200);
        records=datas.iterator();
        for(;records.hasNext();)
        {
            Map codevalue=records.next();
            asCodeValueService.updateCodeValueModel(toEntity(codevalue));
        }
        
        // 300: deleted records
        datas = dataset.getRecords(300);
        records=datas.iterator();
        for(;records.hasNext();)
        {
            Map codevalue=records.next();
            // Deleted records need only their codevalueID, since deletion runs by ID rather than
            // through an entity.
            asCodeValueService.deleteCodeValueModelById((String)codevalue.get("codevalueID"));
        }
    }
    
    private ASCodeValueModel toEntity(Map<String, Object> codevalue){
        ASCodeValueModel entity=new ASCodeValueModel();
        entity.setCodeID((String) codevalue.get("codeID"));
        entity.setCodevalueDesc((String) codevalue.get("codevalueDesc"));
        entity.setCodevalueID((String) codevalue.get("codevalueID"));
        entity.setFlag((String) codevalue.get("flag"));
        // orderID must be held as an Integer in the map, or this cast throws ClassCastException.
        entity.setOrderID((Integer) codevalue.get("orderID"));
        entity.setParentID((String) codevalue.get("parentID"));
        entity.setValue((String)codevalue.get("value"));
        return entity;
    }
    
    public ASCodeValueService getAsCodeValueService()
    {
        return asCodeValueService;
    }
    public void setAsCodeValueService(ASCodeValueService asCodeValueService)
    {
        this.asCodeValueService = asCodeValueService;
    }

    /**
     * The codevalueDesc of the code value with this parentID and value, null when there is none.
     */
    public String getCodeValueDescByParentId_value(String parentId, String value) {
        Map params = new HashMap();
        params.put("parentID", parentId);
        params.put("value", value);
        List datas = asCodeValueService.getByRandomParam(params, new HashMap());
        // When several records match, the description of the first returned record is used.
        return datas.isEmpty() ? null : ((ASCodeValueModel) datas.get(0)).getCodevalueDesc();
    }
}
